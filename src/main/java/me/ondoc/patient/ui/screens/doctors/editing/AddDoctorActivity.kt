/*
 * Builds a five-field form in code and sends the values to AddDoctorPresenter. The presenter
 * answers through the AddDoctorView callbacks, which write progress or errors into status and the
 * created doctor into result. Both labels are lateinit and are set before attach, so any callback
 * that attach triggers finds them ready.
 */
package me.ondoc.patient.ui.screens.doctors.editing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import doctor.AddDoctorPresenter
import doctor.AddDoctorView
import mvp.*
import org.koin.android.ext.android.get

/** Adds the user's own doctor: the form, then the created doctor or the error. */
class AddDoctorActivity : AppCompatActivity(), AddDoctorView {

    private lateinit var status: TextView
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Add doctor"
        val presenter = AddDoctorPresenter<AddDoctorActivity>(get(), get())
        val root = column()
        val fields = listOf("Name", "Surname", "Patronymic", "City id", "Specialization id").map { root.field(it) }
        root.button("Add") {
            // Destructuring takes the five trimmed texts in the order of the labels above.
            val (name, surname, patronymic, city, specialization) = fields.map { it.text.toString().trim() }
            // An empty patronymic is sent as null, and a non-numeric id as -1: "abc" gives -1,
            // "12" gives 12.
            presenter.addDoctor(name, surname, patronymic.ifEmpty { null }, city.toLongOrNull() ?: -1, specialization.toLongOrNull() ?: -1)
        }
        status = root.label()
        result = root.label()
        setContentView(root.scrolling())
        presenter.attach(this, this)
    }

    override fun showProgress() = onAddDoctorProgress(true)

    override fun onAddDoctorProgress(isInProgress: Boolean, error: Throwable?) = status.showProgress(isInProgress, error, "Adding…")

    override fun showDoctorDetails(
        doctor: Pair<Long, Triple<String, String, String?>>,
        address: Triple<Double?, Double?, String?>,
        specializations: List<Pair<Long, String>>,
        avatarUrl: String,
    ) {
        status.text = "Doctor added"
        val (name, surname, patronymic) = doctor.second
        // Null or empty parts are dropped. For doctor 7 with ("Ann", "Lee", null), no
        // specializations, address (55.7, 37.6, null) and an empty avatar, the text is "№ 7: Lee
        // Ann" and then "55.7, 37.6".
        result.text = listOfNotNull(
            "№ ${doctor.first}: " + listOfNotNull(surname, name, patronymic).joinToString(" "),
            specializations.joinToString { it.second }.ifEmpty { null },
            address.third,
            address.first?.let { "$it, ${address.second}" },
            avatarUrl.ifEmpty { null },
        ).joinToString("\n")
    }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, AddDoctorActivity::class.java))
    }
}
