package playapis

import com.google.android.gms.common.api.Api
import pd.h_2

object PlayApis {
    val api: Api<*> = h_2.a
}
