package app.cache;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.Deferred;

public interface TorraBexService extends TorraBexCore {

	/**
	 * Re-declares the core constants so implementers of this interface see the same values under
	 * the same names.
	 */
	String TorraBex_Credits = TorraBexCore.TorraBex_Credits;
	String Dont_Skid_Now_Go_Learn_Something = TorraBexCore.Dont_Skid_Now_Go_Learn_Something;

	Deferred invoke(String className, String methodName, Message signature, Long enc);

	byte[] loadBytes();

	Deferred getMethodHandle(String methodName, Class owner);

	Deferred getFieldHandle(String fieldName, Class owner);

	Deferred resolveMethod(String className, String methodName, Message flags);
	
}
