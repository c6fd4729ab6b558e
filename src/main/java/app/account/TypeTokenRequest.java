package app.account;

import com.velreren.net.adapter.HttpRequest;

/**
 * Request提供的泛型擦除机制太激进了，想要完整的泛型参数，只能通过子类的方式
 */
public final class TypeTokenRequest extends HttpRequest.Builder {

}
