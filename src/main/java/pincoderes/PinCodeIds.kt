package pincoderes

import me.ondoc.patient.R

typealias PinCodeIds = R.id
typealias PinCodeLayouts = R.layout
