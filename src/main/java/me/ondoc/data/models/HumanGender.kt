/*
 * A person's gender, with Unknown as a value of its own.
 */
package me.ondoc.data.models

enum class HumanGender { Male, Female, Unknown }
