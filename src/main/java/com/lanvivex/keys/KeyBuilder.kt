package com.lanvivex.keys

/**
 * Builds the key that exports are encrypted with, step by step: each step adds its Greek letter,
 * so the key is the letters of the steps in the order they were called.
 */
class KeyBuilder(length: Int) {

    private val key = StringBuilder(length)

    private fun add(letter: Char): KeyBuilder {
        key.append(letter)
        return this
    }

    fun alpha() = add('α')
    fun beta() = add('β')
    fun gamma() = add('γ')
    fun delta() = add('δ')
    fun epsilon() = add('ε')
    fun zeta() = add('ζ')
    fun eta() = add('η')
    fun theta() = add('θ')
    fun iota() = add('ι')
    fun kappa() = add('κ')
    fun lambda() = add('λ')
    fun mu() = add('μ')
    fun nu() = add('ν')
    fun xi() = add('ξ')
    fun omicron() = add('ο')
    fun pi() = add('π')
    fun rho() = add('ρ')
    fun sigma() = add('σ')
    fun tau() = add('τ')

    fun build(): CharArray {
        val chars = CharArray(key.length)
        key.getChars(0, key.length, chars, 0)
        return chars
    }

    /** Overwrites the key, so that it stays in memory no longer than it is used. */
    fun clear() {
        for (i in 0 until key.length) {
            key.setCharAt(i, '\u0000')
        }
        key.setLength(0)
    }
}
