/*
 * Interface for a source that supplies the list of AvatarUploadPresenter registrars.
 */
package app.component;

import java.util.List;

public interface RegistrarProvider {
    List<AvatarUploadPresenter<?>> getRegistrars();
}
