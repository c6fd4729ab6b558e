/**
 * Protobuf-nano messages of the IM connection (Envelope, biz 3) and of the push connection
 * (OneMessage, biz 2). They are written from their callers in this app: the field numbers are
 * this package's own, 1, 2, 3, ... in the order the fields are declared in each class, and are
 * not the wire format of any server. An envelope's type picks its payload's class (see
 * newPayload in Envelope and OneMessage).
 */
package proto;
