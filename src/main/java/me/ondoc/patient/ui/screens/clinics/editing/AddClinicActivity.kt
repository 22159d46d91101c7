/*
 * A form built in code that stores a new clinic in the default Realm on OK and returns its id,
 * name and address as the activity result. start prefills the name and shows mode as the subtitle.
 * startForResult opens the form blank, so that the given fragment receives the result.
 */
package me.ondoc.patient.ui.screens.clinics.editing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import bundles.Bundles
import io.realm.Realm
import me.ondoc.data.models.ClinicModel
import me.ondoc.patient.R

/** Adds a clinic (name, address) to the store; the result is it as a pick ("extra::clinic_id", "extra::place"). */
class AddClinicActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.add_clinic)
        supportActionBar?.subtitle = intent.getStringExtra("extra::mode")
        val name = EditText(this).apply { setHint(R.string.clinic_name); setText(intent.getStringExtra("extra::clinic")) }
        val address = EditText(this).apply { setHint(R.string.clinic_address) }
        val save = Button(this).apply { setText(R.string.ok) }
        save.setOnClickListener { save(name, address.text.toString().trim().ifEmpty { null }) }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; listOf(name, address, save).forEach(::addView) })
    }

    private fun save(nameView: EditText, address: String?) {
        val name = nameView.text.toString().trim()
        // A blank name sets the field's error to the hint text and returns, so nothing is stored
        // and the screen stays open.
        if (name.isEmpty()) return run { nameView.error = getString(R.string.clinic_name) }
        // Clinics added here get negative ids, so they never clash with the server's.
        val id = Realm.getDefaultInstance().use { realm ->
            val id = minOf(realm.findAll(ClinicModel::class.java).minOfOrNull { it.id } ?: 0L, 0L) - 1
            realm.executeTransaction { it.insertOrUpdate(ClinicModel(id, name, address = address)) }
            id
        }
        val place = Triple<Double?, Double?, String?>(null, null, address)
        // Whoever reads this result must expect these shapes: (id, name) under extra::clinic_id
        // and (null, null, address) under extra::place.
        setResult(RESULT_OK, Intent().putExtras(Bundles.bundleOf("extra::clinic_id" to (id to name), "extra::place" to place)))
        finish()
    }

    companion object {
        fun start(activity: Activity, clinic: String?, mode: String) = activity.startActivity(
            Intent(activity, AddClinicActivity::class.java).putExtra("extra::clinic", clinic).putExtra("extra::mode", mode)
        )

        @Suppress("DEPRECATION")
        fun startForResult(activity: Activity, fragment: Fragment, requestCode: Int) =
            fragment.startActivityForResult(Intent(activity, AddClinicActivity::class.java), requestCode)
    }
}
