package me.ondoc.patient.ui.screens.doctors.editing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import doctor.AddDoctorPresenter
import doctor.AddDoctorView
import mvp.*
import on.ValuePair
import on.ValueTriple
import org.koin.android.ext.android.get

/** Adds the user's own doctor: the form, then the created doctor or the error. */
class AddDoctorActivity : AppCompatActivity(), AddDoctorView {

    private lateinit var presenter: AddDoctorPresenter<AddDoctorActivity>
    private lateinit var name: EditText
    private lateinit var surname: EditText
    private lateinit var patronymic: EditText
    private lateinit var city: EditText
    private lateinit var specialization: EditText
    private lateinit var status: TextView
    private lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Add doctor"
        presenter = AddDoctorPresenter(get(), get())
        val root = column()
        name = root.field("Name")
        surname = root.field("Surname")
        patronymic = root.field("Patronymic")
        city = root.field("City id")
        specialization = root.field("Specialization id")
        root.button("Add") {
            presenter.addDoctor(
                name.text.toString().trim(),
                surname.text.toString().trim(),
                patronymic.text.toString().trim().ifEmpty { null },
                city.text.toString().trim().toLongOrNull() ?: -1,
                specialization.text.toString().trim().toLongOrNull() ?: -1,
            )
        }
        status = root.label()
        result = root.label()
        setContentView(root.scrolling())
        presenter.attach(this, this, savedStateRegistry)
    }

    override fun showProgress() = onAddDoctorProgress(true)

    override fun onAddDoctorProgress(isInProgress: Boolean, error: Throwable?) {
        status.text = when {
            error != null -> "Error: ${error.message ?: error}"
            isInProgress -> "Adding…"
            else -> ""
        }
    }

    override fun showDoctorDetails(
        doctor: ValuePair<Long, ValueTriple<String, String, String?>>,
        address: ValueTriple<Double?, Double?, String?>,
        specializations: List<ValuePair<Long, String>>,
        avatarUrl: String,
    ) {
        status.text = "Doctor added"
        val (name, surname, patronymic) = doctor.second
        result.text = listOfNotNull(
            "№ ${doctor.first}: " + listOfNotNull(surname, name, patronymic).joinToString(" "),
            specializations.joinToString { it.second }.ifEmpty { null },
            address.third,
            address.first?.let { "${address.first}, ${address.second}" },
            avatarUrl.ifEmpty { null },
        ).joinToString("\n")
    }

    companion object {
        fun start(activity: Activity) = activity.startActivity(Intent(activity, AddDoctorActivity::class.java))
    }
}
