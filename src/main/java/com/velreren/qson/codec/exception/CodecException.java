/*
 * Defines the unchecked exception the codec throws, with four constructors that pass straight to
 * RuntimeException, plus a factory that builds the message for a type tag that was not expected.
 */
package com.velreren.qson.codec.exception;

public class CodecException extends RuntimeException {

    public CodecException() {

    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public CodecException(Throwable throwable) {
        super(throwable);
    }


    /**
     * Turns a type tag into readable text: each tag code listed in the switch is replaced by its
     * tag name, and any other value falls to the default, which prints it in lower-case hex
     * without padding, so type 255 gives the message "unexpected type 0xff". Callers throw the
     * returned exception themselves; this method only builds it.
     */
    public static CodecException unexpectedType(int type) {
        String name;
        switch(type) {
            case 79:
                name = "STRING_POOL";
                break;
            case 75:
                name = "STRING_REF_INDEX_TABLE";
                break;
            case 76:
                name = "STRING_REF";
                break;
            case 77:
                name = "LIST";
                break;
            case 78:
                name = "MAP";
                break;
            case 74:
                name = "STRING";
                break;
            case 81:
                name = "END";
                break;
            case 68:
                name = "BYTE";
                break;
            case 82:
                name = "SHORT";
                break;
            case 69:
                name = "CHAR";
                break;
            case 70:
                name = "INT";
                break;
            case 71:
                name = "FLOAT";
                break;
            case 72:
                name = "LONG";
                break;
            case 73:
                name = "DOUBLE";
                break;
            case 66:
                name = "TRUE";
                break;
            case 65:
                name = "NULL";
                break;
            default:
                name = Integer.toHexString(type);
                break;
        }
        return new CodecException("unexpected type 0x" + name);
    }
}
