package app.cache;

import com.fenterex.async.Deferred;
import com.talvora.stream.EncodingType;

public interface TorraBexService extends TorraBexCore {

	/**
	 * Re-declares the core constants so implementers of this interface see the same values under
	 * the same names.
	 */
	String TorraBex_Credits = TorraBexCore.TorraBex_Credits;
	String Dont_Skid_Now_Go_Learn_Something = TorraBexCore.Dont_Skid_Now_Go_Learn_Something;

	Deferred invoke(String className, String methodName, EncodingType signature, Long enc);

	byte[] loadBytes();

	Deferred getMethodHandle(String methodName, Class owner);

	Deferred getFieldHandle(String fieldName, Class owner);

	Deferred resolveMethod(String className, String methodName, EncodingType flags);
	
}
