/*
 * Accepts an envelope whose payload id equals the expected string. The envelope type selects which
 * payload class the id is read from, and TextUtils.equals compares the two, so two nulls also
 * match.
 */
package player.filter;

import android.text.TextUtils;

import proto.AuthRequest;
import proto.AuthResponse;
import proto.Envelope;
import proto.ErrorResponse;
import proto.ImMessage;
import proto.LogoutRequest;
import proto.MessageResponse;
import proto.NegotiateResponse;
import proto.PingMessage;
import proto.Case12Payload;
import proto.Case7Payload;
import proto.Case9Payload;

public final class StringFieldFilter implements EventFilter {
    public final String expectedValue;

    public StringFieldFilter(String value) {
        this.expectedValue = value;
    }

    @Override
    public final boolean matches(Envelope event) {
        try {
            String id = null;
            // Types 2 to 12 and 16 are read, with type 8 going through getCommand. Any other type
            // leaves id null, which matches only a null expected value; for example, type 13 with
            // a null expected value returns true.
            switch (event.type) {
                case 2: id = (event.type == 2 ? (ImMessage) event.payload : null).id; break;
                case 3: id = (event.type == 3 ? (MessageResponse) event.payload : null).id; break;
                case 4: id = (event.type == 4 ? (AuthRequest) event.payload : null).id; break;
                case 5: id = (event.type == 5 ? (AuthResponse) event.payload : null).id; break;
                case 6: id = (event.type == 6 ? (PingMessage) event.payload : null).id; break;
                case 7: id = (event.type == 7 ? (Case7Payload) event.payload : null).id; break;
                case 8: id = event.getCommand().id; break;
                case 9: id = (event.type == 9 ? (Case9Payload) event.payload : null).id; break;
                case 10: id = (event.type == 10 ? (ErrorResponse) event.payload : null).id; break;
                case 11: id = (event.type == 11 ? (LogoutRequest) event.payload : null).id; break;
                case 12: id = (event.type == 12 ? (Case12Payload) event.payload : null).id; break;
                case 16: id = (event.type == 16 ? (NegotiateResponse) event.payload : null).id; break;
            }
            return TextUtils.equals(id, this.expectedValue);
        } catch (Exception e) {
            // A payload of another class or a null payload throws inside the switch and ends up
            // here as no match.
            e.printStackTrace();
            return false;
        }
    }
}
