/*
 * Receives video frames into a GL texture: the constructor wraps a GlHelper texture id in a
 * SurfaceTexture and exposes a Surface for a producer to render into. The producer's frame
 * callback and awaitFrame hand off through one frameReady flag guarded by lock, so each frame must
 * be consumed before the next arrives. Once awaitFrame returns true, bindTexture draws the frame,
 * and release comes last.
 */
package kik.pikik2ghl.video;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(18)
final class TextureFrameReceiver implements SurfaceTexture.OnFrameAvailableListener {
    private EGLContext eglContext;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLSurface eglSurface;
    private GlHelper glHelper;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * onFrameAvailable sets this flag and awaitFrame clears it, both only while holding lock; true
     * means a frame has arrived but has not yet been latched.
     */
    private boolean frameReady;
    private Object lock = new Object();
    /**
     * Entry 0 is left as is; the static block overwrites the later entries in place at class load,
     * and awaitFrame and onFrameAvailable then read them as message text.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = { "Only skids can't get plaintext. Credits to Quillon.", "002020011800214000520001100205000510019700043000290020100103002130001500028002080009000221000580003000205", "001970008500194000580002000205000820019800058000160019600114002100005500028001360011400220000410002800201001190020100123000100020500103001560012300031002180011400221000620008900203001240019700055000290013600113002130012300029002180012400192000430002800204" };
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";

        static
    {
        // Each entry after the first is decoded from five-digit groups XORed with a rotating key
        for ( int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i )
        {
            String torrabex_string_encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String torrabex_string_decrypted = "";
            // The loop bound is length minus 4, so every group read has all five digits and a
            // shorter tail is ignored; for example, a 12-digit entry yields two characters.
            for ( int torrabex_char_position = 0; torrabex_char_position < torrabex_string_encrypted.length() - 4; torrabex_char_position += 5 )
            {
                char torrabex_char_encrypted = (char) Integer.parseInt( torrabex_string_encrypted.substring( torrabex_char_position, torrabex_char_position + 5 ) );
                char torrabex_char_decrypted;
                // The key is picked by group index modulo 5: groups 0 and 5 use the first value,
                // groups 1 and 6 the second, and so on.
                switch (  ( torrabex_char_position / 5 ) % 5 )
                {
                    case 0:  torrabex_char_decrypted = 168; break;
                    case 1:  torrabex_char_decrypted = 19; break;
                    case 2:  torrabex_char_decrypted = 176; break;
                    case 3:  torrabex_char_decrypted = 91; break;
                    case 4:  torrabex_char_decrypted = 121; break;
                    case 5:  torrabex_char_decrypted = 150; break;
                    default: torrabex_char_decrypted = 168; break;
                }
                torrabex_char_decrypted ^= torrabex_char_encrypted;
                torrabex_string_decrypted += Character.toString( torrabex_char_decrypted );
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = torrabex_string_decrypted;
        }
    }
    
    /**
     * Unbinds the context only if it is current on this thread, then destroys the EGL surface and
     * context. It releases the Surface and SurfaceTexture and nulls every field, so the object
     * must not be used afterwards.
     */
    public final void release()
    {
        if ( egl != null )
        {
            EGLContext currentContext = egl.eglGetCurrentContext();
            if ( currentContext.equals(eglContext) ) {
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
            egl.eglDestroySurface(eglDisplay, eglSurface);
            egl.eglDestroyContext(eglDisplay, eglContext);
        }
        surface.release();
        surfaceTexture.release();
        eglDisplay = null;
        eglContext = null;
        eglSurface = null;
        egl = null;
        glHelper = null;
        surface = null;
        surfaceTexture = null;
    }
    
    /**
     * Waits on lock for at most 500 ms and returns false on timeout or interrupt, leaving
     * frameReady set. On success it clears the flag under the lock, then outside the lock checks
     * for a GL error and calls updateTexImage, which must run on the thread holding the GL
     * context.
     */
    public final boolean awaitFrame() {
        boolean torrabex_timeout = false;
        synchronized (lock) {
            while (!frameReady) {
                try {
                    // A wakeup that arrives without a frame also ends the call with false instead
                    // of looping to wait again.
                    lock.wait(500L);
                    if (!frameReady) {
                        return torrabex_timeout;
                    }
                }
                catch (InterruptedException torrabex_interruptedexception) {
                    return torrabex_timeout;
                }
            }
            frameReady = false;
        }
        GlHelper.checkGlError( TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] );
        surfaceTexture.updateTexImage();
        return true;
    }
    
    /**
     * Throws if awaitFrame has not consumed the previous frame, so a producer faster than the
     * consumer fails loudly rather than dropping frames; notifyAll wakes the waiting consumer.
     */
    @Override
    public final void onFrameAvailable(final SurfaceTexture surface) {
        synchronized (lock) {
            if (frameReady) {
                throw new RuntimeException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            }
            frameReady = true;
            lock.notifyAll();
        }
    }
    
    /**
     * The order matters: GlHelper sets up its texture before SurfaceTexture wraps the id, and the
     * listener is registered before the Surface exists, so no frame callback is missed.
     */
    public TextureFrameReceiver() {
        glHelper = new GlHelper();
        glHelper.setUp();
        surfaceTexture = new SurfaceTexture(glHelper.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }
    
    /**
     * Draws, through glHelper, the frame most recently latched by awaitFrame.
     */
    public final void bindTexture() {
        glHelper.drawFrame(surfaceTexture);
    }
    
    public final Surface getSurface() {
        return surface;
    }

}
