/*
 * Contract for the allows() check that PrivacyValue and its subclasses implement.
 */
package privacy.value;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface PrivacyCheck {
    /**
     * 判断入参是否未出现在已配置的附加值中
     *
     * @return true 表示未出现
     */
    boolean allows(String parameter);
}
