package app.permission

import app.location.Appliance
import app.telephony.EmptyActionA
import app.telephony.EmptyActionB
import kotlinx.coroutines.coroutineScope

class PermissionMemoLoader(
    val repository: PermissionRepository,
) {
    suspend operator fun invoke(): List<Appliance> = coroutineScope {
        buildList(2) {
            with(repository) {
                // The two checks are independent, so the list holds zero, one or two entries.
                if (permissions.settings.state.value is EmptyActionA) {
                    // One clock reading feeds both timestamps, so they are always equal.
                    val now = System.currentTimeMillis()
                    this@buildList += Appliance(
                        id = "perm_memo_ok",
                        createdAtMillis = now,
                        currentTimeMillis = now,
                        platform = Platform.ANDROID
                    )
                }
                if (permissions.settings.state.value is EmptyActionB) {
                    val now = System.currentTimeMillis()
                    this@buildList += Appliance(
                        id = "permission_authenticator",
                        createdAtMillis = now,
                        currentTimeMillis = now,
                        platform = Platform.ANDROID
                    )
                }
            }
        }
    }
}
