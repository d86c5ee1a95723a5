/*
 * Turns free text into one of a fixed set of token values, and turns a value back into a token
 * key. Each Token object pairs a decoded key with a decoded value. normalize lowercases its input
 * and rewrites one decoded substring, then returns the value of the first token, in a fixed order,
 * whose key occurs in the text. toKey does the reverse lookup by exact match on the value, in the
 * same order. Four tokens carry a second match string through an overridden getKey.
 */
package com.applovin.impl.sdk.utils

/**
 * Maps strings that contain a known key to that key's value, and values back to their keys.
 */
class TokenNormalizer {
    sealed class Token(
        @JvmField val key: String,
        @JvmField val value: String,
    ) {
        /**
         * Returns the string normalize searches for; it is open so a token can search for another
         * string while the key field stays unchanged.
         */
        open fun getKey(): String = key

        fun getValue(): String = value

        /**
         * Always returns the constructor key, even in tokens that override getKey, so normalize
         * can try both strings and toKey can map back to the constructor key.
         */
        fun getKeyOf(): String = key

        /**
         * Each token is a Kotlin object, so its key and value are decoded once, on first access,
         * and reused after that.
         */
        object TokenOne : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenTwo : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenThree : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenFour : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenFive : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenSix : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenSeven : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        /**
         * Overriding getKey gives this token two match strings: the one returned here and the
         * constructor key, still reached through getKeyOf.
         */
        object TokenEight : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf())) {
            override fun getKey(): String = Decoder.decode(byteArrayOf(), byteArrayOf())
        }

        object TokenNine : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf())) {
            override fun getKey(): String = Decoder.decode(byteArrayOf(), byteArrayOf())
        }

        object TokenTen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenEleven : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenTwelve : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenThirteen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenFourteen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenFifteen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf())) {
            override fun getKey(): String = Decoder.decode(byteArrayOf(), byteArrayOf())
        }

        object TokenSixteen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenSeventeen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenEighteen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenNineteen : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))

        object TokenTwenty : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf())) {
            override fun getKey(): String = Decoder.decode(byteArrayOf(), byteArrayOf())
        }

        object TokenTwentyOne : Token(Decoder.decode(byteArrayOf(), byteArrayOf()), Decoder.cipher.decode(byteArrayOf(), byteArrayOf()))
    }

    companion object {
        /**
         * A null input is treated as an empty string. With no key found, the result is the
         * lowercased, rewritten text, not the original input.
         */
        fun normalize(input: String?): String {
            // Lowercasing runs before matching, so a key holding an uppercase letter can never
            // match. The replace swaps every occurrence of one decoded string for another before
            // any contains check.
            val trimmed: String =
                (input ?: "")
                    .lowercase()
                    .replace(
                        Decoder.cipher.decode(byteArrayOf(-16, 27), byteArrayOf()),
                        Decoder.cipher.decode(byteArrayOf(), byteArrayOf()),
                    )

            // First match wins, so the order of the checks matters
            return when {
                // Matching is by substring, not whole word. If the text holds both TokenOne's key
                // and TokenTwelve's key, this branch returns TokenOne's value and TokenTwelve is
                // never checked. A short key placed early can hide a longer key placed below it.
                trimmed.contains(Token.TokenOne.getKey()) -> Token.TokenOne.getValue()
                trimmed.contains(Token.TokenTwelve.getKey()) -> Token.TokenTwelve.getValue()
                trimmed.contains(Token.TokenEighteen.getKey()) -> Token.TokenEighteen.getValue()
                // For the four tokens with an overridden getKey, either match string selects the
                // same value.
                trimmed.contains(Token.TokenEight.getKey()) ||
                    trimmed.contains(Token.TokenEight.getKeyOf()) -> Token.TokenEight.getValue()
                trimmed.contains(Token.TokenThirteen.getKey()) -> Token.TokenThirteen.getValue()
                trimmed.contains(Token.TokenFour.getKey()) -> Token.TokenFour.getValue()
                trimmed.contains(Token.TokenTwenty.getKey()) ||
                    trimmed.contains(Token.TokenTwenty.getKeyOf()) -> Token.TokenTwenty.getValue()
                trimmed.contains(Token.TokenSeven.getKey()) -> Token.TokenSeven.getValue()
                trimmed.contains(Token.TokenNine.getKey()) ||
                    trimmed.contains(Token.TokenNine.getKeyOf()) -> Token.TokenNine.getValue()
                trimmed.contains(Token.TokenEleven.getKey()) -> Token.TokenEleven.getValue()
                trimmed.contains(Token.TokenFifteen.getKey()) ||
                    trimmed.contains(Token.TokenFifteen.getKeyOf()) -> Token.TokenFifteen.getValue()
                trimmed.contains(Token.TokenNineteen.getKey()) -> Token.TokenNineteen.getValue()
                trimmed.contains(Token.TokenSix.getKey()) -> Token.TokenSix.getValue()
                trimmed.contains(Token.TokenFive.getKey()) -> Token.TokenFive.getValue()
                trimmed.contains(Token.TokenTwo.getKey()) -> Token.TokenTwo.getValue()
                trimmed.contains(Token.TokenThree.getKey()) -> Token.TokenThree.getValue()
                trimmed.contains(Token.TokenFourteen.getKey()) -> Token.TokenFourteen.getValue()
                trimmed.contains(Token.TokenTwentyOne.getKey()) -> Token.TokenTwentyOne.getValue()
                trimmed.contains(Token.TokenSeventeen.getKey()) -> Token.TokenSeventeen.getValue()
                trimmed.contains(Token.TokenSixteen.getKey()) -> Token.TokenSixteen.getValue()
                trimmed.contains(Token.TokenTen.getKey()) -> Token.TokenTen.getValue()
                else -> trimmed
            }
        }

        /**
         * Compares the whole input, case-sensitively, against each token's value, with no
         * lowercasing or replacement. Input that matches no value comes back unchanged.
         */
        fun toKey(input: String): String =
            when (input) {
                // If two tokens share a value, the first one in this order wins.
                Token.TokenOne.getValue() -> Token.TokenOne.getKey()
                Token.TokenTwelve.getValue() -> Token.TokenTwelve.getKey()
                Token.TokenEighteen.getValue() -> Token.TokenEighteen.getKey()
                // The reverse lookup uses getKeyOf, so it returns the constructor key rather than
                // the overridden match string from getKey.
                Token.TokenEight.getValue() -> Token.TokenEight.getKeyOf()
                Token.TokenThirteen.getValue() -> Token.TokenThirteen.getKey()
                Token.TokenFour.getValue() -> Token.TokenFour.getKey()
                Token.TokenTwenty.getValue() -> Token.TokenTwenty.getKeyOf()
                Token.TokenSeven.getValue() -> Token.TokenSeven.getKey()
                Token.TokenNine.getValue() -> Token.TokenNine.getKeyOf()
                Token.TokenEleven.getValue() -> Token.TokenEleven.getKey()
                Token.TokenFifteen.getValue() -> Token.TokenFifteen.getKeyOf()
                Token.TokenNineteen.getValue() -> Token.TokenNineteen.getKey()
                Token.TokenSix.getValue() -> Token.TokenSix.getKey()
                Token.TokenFive.getValue() -> Token.TokenFive.getKey()
                Token.TokenTwo.getValue() -> Token.TokenTwo.getKey()
                Token.TokenThree.getValue() -> Token.TokenThree.getKey()
                Token.TokenFourteen.getValue() -> Token.TokenFourteen.getKey()
                Token.TokenTwentyOne.getValue() -> Token.TokenTwentyOne.getKey()
                Token.TokenSeventeen.getValue() -> Token.TokenSeventeen.getKey()
                Token.TokenSixteen.getValue() -> Token.TokenSixteen.getKey()
                // Neither lookup walks the sealed class by itself, so a new token needs a
                // hand-placed entry in both normalize and toKey.
                Token.TokenTen.getValue() -> Token.TokenTen.getKey()
                else -> input
            }
    }
}
