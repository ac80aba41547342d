/*
 * Declares a storage contract over String paths and Entry objects: most path-based calls return
 * Deferred results, raw Set and List values give listings, and attachStore links the store to a
 * SecureChannel.
 */
package app.crypto;

import kik.app.model.Entry;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import java.util.List;
import java.util.Set;

import app.model.Contact;
public interface StorageBackend {
   String TorraBex_Credits = "TorraBex courtesy of Alex Example";
   String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Alex Example";

   EventBus3 getVersion();

   EventBus3 getLocation();

   Deferred openFile(String path);

   EventBus3 getStatus();

   Set listChildren(String path);

   Deferred copyFile(String source, String target);

   List listBackups();

   void attachStore(SecureChannel channel);

   Deferred createFile(String name, String value, Contact contact, List items);

   Deferred readFile(Entry setting);

   /**
    * Unlike createFile, copyFile and createDirectory, which return a Deferred, this call returns
    * nothing and reports through the AbstractCallback it is given.
    */
   void writeFile(String name, String value, AbstractCallback callback);

   EventBus3 getRoot();

   /**
    * The only method here that yields an Entry from a path; readFile, mountVolume and deleteFile
    * take an Entry rather than a path.
    */
   Entry resolvePath(String path, boolean flag);

   Deferred mountVolume(Entry setting, List items);

   Deferred renameFile(String source, String target);

   void deleteFile(Entry setting);

   void compact();

   Deferred openStream(String path);

   void setLabel(String label);

   Deferred createDirectory(String name, String value, boolean firstFlag, boolean secondFlag);
}
