package player.filter;

import android.text.TextUtils;

import im.protocol.AuthRequest;
import im.protocol.AuthResponse;
import im.protocol.ClientEvent;
import im.protocol.ErrorResponse;
import im.protocol.ImMessage;
import im.protocol.LogoutRequest;
import im.protocol.MessageResponse;
import im.protocol.NegotiateResponse;
import im.protocol.PingMessage;
import im.protocol.Type12Payload;
import im.protocol.Type7Payload;
import im.protocol.Type9Payload;

public final class StringFieldFilter implements EventFilter {
    public final String expectedValue;

    public StringFieldFilter(String value) {
        this.expectedValue = value;
    }

    @Override
    public final boolean matches(ClientEvent event) {
        try {
            String id = null;
            switch (event.type) {
                case 2: id = (event.type == 2 ? (ImMessage) event.payload : null).id; break;
                case 3: id = (event.type == 3 ? (MessageResponse) event.payload : null).id; break;
                case 4: id = (event.type == 4 ? (AuthRequest) event.payload : null).id; break;
                case 5: id = (event.type == 5 ? (AuthResponse) event.payload : null).id; break;
                case 6: id = (event.type == 6 ? (PingMessage) event.payload : null).id; break;
                case 7: id = (event.type == 7 ? (Type7Payload) event.payload : null).id; break;
                case 8: id = event.getMessage().id; break;
                case 9: id = (event.type == 9 ? (Type9Payload) event.payload : null).id; break;
                case 10: id = (event.type == 10 ? (ErrorResponse) event.payload : null).id; break;
                case 11: id = (event.type == 11 ? (LogoutRequest) event.payload : null).id; break;
                case 12: id = (event.type == 12 ? (Type12Payload) event.payload : null).id; break;
                case 16: id = (event.type == 16 ? (NegotiateResponse) event.payload : null).id; break;
            }
            return TextUtils.equals(id, this.expectedValue);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
