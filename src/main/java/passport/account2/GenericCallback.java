/*
 * Declares typed success, network-error and coded-failure outcomes of a request.
 */
package passport.account2;

public interface GenericCallback<T> {
  void onSuccess(T t);
  void onNetworkError();
  void onFailure(String code, String reason);
}
