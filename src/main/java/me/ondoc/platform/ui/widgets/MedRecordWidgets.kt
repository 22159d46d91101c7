package me.ondoc.platform.ui.widgets

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import connections.RecordConnectionsCallbacks
import destroyable.Destroyable
import java.util.Date
import me.ondoc.data.models.MedRecordType
import me.ondoc.data.models.local.LocalGarneZoRecordModel
import me.ondoc.patient.R
import medviews.MedDataCommentsView

/** A record's comments: a button to their list and, when the user may comment, one to add a comment. */
class AddCommentsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), Destroyable {
    var recordType = MedRecordType.CONSULTATION
    private var medicalDataId = -1L
    private var canComment = false
    private var callbacks: MedDataCommentsView? = null
    private val addButton = Button(context).apply {
        setText(R.string.med_record_add_comment)
        setOnClickListener { callbacks?.openAddComment(medicalDataId, recordType) }
    }

    init {
        orientation = VERTICAL
        addView(Button(context).apply {
            setText(R.string.med_record_comments)
            setOnClickListener { callbacks?.openCommentsList(medicalDataId, recordType, canComment) }
        })
        addView(addButton)
    }

    fun setMedicalDataId(medicalDataId: Long) {
        this.medicalDataId = medicalDataId
    }

    fun setAddCommentsCallbacks(callbacks: MedDataCommentsView) {
        this.callbacks = callbacks
    }

    fun setCanComment(canComment: Boolean) {
        this.canComment = canComment
        addButton.isVisible = canComment
        isVisible = true
    }

    override fun destroy() {
        callbacks = null
    }
}

/** The records linked to the one shown (title and date); a click opens the linked record. */
class MedRecordConnectionsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var callbacks: RecordConnectionsCallbacks? = null

    init {
        orientation = VERTICAL
    }

    fun setCallbacks(callbacks: RecordConnectionsCallbacks) {
        this.callbacks = callbacks
    }

    fun setItems(items: List<LocalGarneZoRecordModel>) {
        removeAllViews()
        for (item in items) {
            val row = LayoutInflater.from(context).inflate(R.layout.item_mini_card, this, false)
            row.findViewById<TextView>(R.id.mini_title).text = item.title
            row.findViewById<TextView>(R.id.mini_subtitle).text = item.date?.let { DateFormat.getDateFormat(context).format(Date(it)) }
            row.setOnClickListener { callbacks?.openMedDataDetails(item.id, item.medicalRecordId, item.type) }
            addView(row)
        }
    }
}

/** The kind of consultation and the service it was, on one line; hidden when neither is known. */
class MedRecordConsultationTypeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setConsultationType(consultationType: String?, serviceName: String?) {
        text = listOfNotNull(consultationType, serviceName).filter { it.isNotBlank() }.joinToString(" · ")
        isVisible = text.isNotEmpty()
    }
}
