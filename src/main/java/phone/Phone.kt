package phone

/** For display: an 11-digit Russian number as +7 (XXX) XXX-XX-XX, any other as stored, none as "". */
fun String?.formatPhone(): String {
    val digits = orEmpty().filter(Char::isDigit)
    if (digits.length != 11 || digits[0] !in "78") return orEmpty().trim()
    return "+7 (${digits.substring(1, 4)}) ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
}
