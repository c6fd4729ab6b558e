/*
 * Receives the password typed into the panel; OkClickListener calls submitPassword and then
 * retryPlay.
 */
package player.ugctip;

public interface PasswordSubmitter {
    /**
     * 提交用户输入的密码
     */
    void submitPassword(String pwd);

    void retryPlay();

}
