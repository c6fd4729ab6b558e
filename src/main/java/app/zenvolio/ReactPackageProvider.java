/*
 * Declares one method that returns the React packages a provider contributes.
 */
package app.zenvolio;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * Provides React packages.
 */
public interface ReactPackageProvider {

    List<ReactPackage> getPackages();

}
