package com.fenterex.core.model.types;

/**
 * What kind of account a contact is; stored with the contact (serialized) and read back.
 */
public class ContactCategory {
}
