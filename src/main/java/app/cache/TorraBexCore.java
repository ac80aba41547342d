package app.cache;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.Deferred;
import com.fenterex.async.Transformer;

import java.util.List;

public interface TorraBexCore {

	/**
	 * Each class in the package copies these constants into its own fields, and compile-time
	 * constants are inlined, so callers pick up changes only on recompile.
	 */
	String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";

	/**
	 * Every method returns a Deferred rather than a direct result.
	 */
	Deferred scanWithCallback(String className, String methodName, Class owner, Transformer handler, Long maxLength);

	Deferred findMethod(String name, String signatureName, Class owner);

	Deferred ensureReady();

	Deferred bindField(String className, String getterSignature, Message action);

	Deferred fetchTypedWithKey(String className, String methodName, Message signature, Long enc);

	Deferred removeAll(List entries);

	Deferred findMember(String name, Class owner);

	Deferred lookupField(String qualifiedName, Class returnType);

	Deferred removeItems(List filter, Long maxCount);
}
