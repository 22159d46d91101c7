/*
 * The base MVP contract, narrowed to views of type AddDoctorView.
 */
package doctor

import mvp.BaseContract

interface AddDoctorContract<View : AddDoctorView> : BaseContract<View>
