/*
 * Serves as the ProfileViewModel initializer: each call builds a new instance from the stored
 * registryBean and ignores the CreationExtras passed in.
 */
package com.iqiyi.nadouai.profile

import androidx.lifecycle.viewmodel.CreationExtras
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import org.velreren.video.router.registry.RegistryBean

class ProfileViewModelFactory(
        val registryBean: RegistryBean
    ) : (CreationExtras) -> ProfileViewModel {
        override fun invoke(extras: CreationExtras): ProfileViewModel {
            return ProfileViewModel(registryBean)
        }
    }
