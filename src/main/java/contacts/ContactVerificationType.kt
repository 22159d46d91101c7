/*
 * The two ways a contact can be verified: by phone or by email.
 */
package contacts

enum class ContactVerificationType { PHONE, EMAIL }
