/*
 * Holds string constants that other code reads by field or by getter, each produced by its own
 * call to I1.a when the class or object that owns it is initialized. KeyNames is the outer holder:
 * it has a shared int limit of 200 and two prebuilt tables, JsonKeys and ParamKeys, whose instance
 * fields are filled when those objects are built during KeyNames class initialization. The nested
 * PrimaryStrings and SecondaryStrings classes keep their strings in static fields. Those are
 * computed in declaration order the first time each class initializes, and their getters only
 * return the cached references. No method takes arguments, and no field changes after
 * initialization.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

/**
 * The class is final and has an implicit public constructor, so instance is a shared object but
 * not the only one possible; it has no instance state, so every instance behaves the same.
 */
public final class KeyNames {

    /**
     * Built first during KeyNames static initialization, because static initializers run in
     * textual order; JsonKeys and ParamKeys further down are still null at that moment, and the
     * implicit constructor reads neither of them.
     */
    @NotNull public static final KeyNames instance = new KeyNames();
    /**
     * A compile-time constant: javac copies 200 into every class that reads KeyNames.limit, so
     * changing it needs those callers recompiled. Reading it does not trigger KeyNames
     * initialization.
     */
    public static final int limit = 200;

    /**
     * Returns the same constant as the field and reads no instance state, so any KeyNames object
     * yields 200.
     */
    public final int getLimit() {
        return limit;
    }

    /**
     * Nothing in this class runs until it is first initialized, for example by reading instance,
     * EncodedStrings or any value field. Nested static classes initialize separately, so using
     * this class does not by itself initialize KeyNames.
     */
    public static final class PrimaryStrings {

        /**
         * Assigned before EncodedStrings and value1 to value26, which are still null while this
         * object is created; the implicit constructor reads none of them.
         */
        @NotNull public static final PrimaryStrings instance = new PrimaryStrings();

        /**
         * Built once during PrimaryStrings initialization, which runs the adResponse initializer a
         * single time; later reads all share this one table.
         */
        @NotNull public static final EncodedStringTable EncodedStrings = new EncodedStringTable();

        /**
         * Reads the outer limit constant, which is inlined, so it returns 200 without requiring
         * KeyNames to be initialized.
         */
        public final int getLimit() {
            return limit;
        }

        /**
         * Its string is an instance field, unlike the static values around it, so each new
         * EncodedStringTable calls I1.a again; EncodedStrings is the shared object built by
         * PrimaryStrings.
         */
        public static final class EncodedStringTable {
            /**
             * Set by the implicit constructor before the object is stored in EncodedStrings, so
             * readers of EncodedStrings always see it assigned.
             */
            @NotNull public final String adResponse = I1.a(new byte[]{}, new byte[]{});
        }

        @NotNull public static final String value1 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value2 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value3 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value4 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value5 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value6 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value7 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value8 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value9 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value10 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value11 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value12 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value13 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value14 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value15 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value16 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value17 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value18 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value19 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value20 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value21 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value22 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value23 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value24 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value25 = I1.a(new byte[]{}, new byte[]{});
        /**
         * Last static assignment in PrimaryStrings; once it returns, EncodedStrings and every
         * value field are set, and the JVM makes other threads wait on class initialization until
         * this point.
         */
        @NotNull public static final String value26 = I1.a(new byte[]{}, new byte[]{});


        /**
         * The getters are listed out of numeric order, but each returns the field with the number
         * in its name, and every value from 1 to 26 has exactly one. They are instance methods
         * reading static fields, so a call through instance or through any other PrimaryStrings
         * object returns the same reference as reading the field directly.
         */
        @NotNull
        public final String getValue26() {
            return value26;
        }

        @NotNull
        public final String getValue25() {
            return value25;
        }

        @NotNull
        public final String getValue12() {
            return value12;
        }

        @NotNull
        public final String getValue11() {
            return value11;
        }

        @NotNull
        public final String getValue24() {
            return value24;
        }

        @NotNull
        public final String getValue9() {
            return value9;
        }

        @NotNull
        public final String getValue15() {
            return value15;
        }

        @NotNull
        public final String getValue5() {
            return value5;
        }

        @NotNull
        public final String getValue4() {
            return value4;
        }

        @NotNull
        public final String getValue2() {
            return value2;
        }

        /**
         * Placed between getValue2 and getValue3, so look up getters by the number in the name,
         * not by their position in the listing.
         */
        @NotNull
        public final String getValue1() {
            return value1;
        }

        @NotNull
        public final String getValue3() {
            return value3;
        }

        @NotNull
        public final String getValue13() {
            return value13;
        }

        @NotNull
        public final String getValue22() {
            return value22;
        }

        @NotNull
        public final String getValue21() {
            return value21;
        }

        @NotNull
        public final String getValue20() {
            return value20;
        }

        @NotNull
        public final String getValue19() {
            return value19;
        }

        @NotNull
        public final String getValue16() {
            return value16;
        }

        @NotNull
        public final String getValue17() {
            return value17;
        }

        @NotNull
        public final String getValue18() {
            return value18;
        }

        @NotNull
        public final String getValue14() {
            return value14;
        }

        @NotNull
        public final String getValue6() {
            return value6;
        }

        @NotNull
        public final String getValue8() {
            return value8;
        }

        @NotNull
        public final String getValue7() {
            return value7;
        }

        @NotNull
        public final String getValue10() {
            return value10;
        }

        @NotNull
        public final String getValue23() {
            // Last getter in PrimaryStrings; a new value field needs its own getter added to keep
            // the one-to-one pairing between fields and getters.
            return value23;
        }
    }

    /**
     * Same layout as PrimaryStrings but without a limit getter or nested table: 75 static strings
     * and a getter for each. All are computed when this class first initializes, independently of
     * PrimaryStrings and of KeyNames.
     */
    public static final class SecondaryStrings {

        /**
         * Assigned before value1 to value75, which are null while this object is created; the
         * implicit constructor reads none of them.
         */
        @NotNull public static final SecondaryStrings instance = new SecondaryStrings();

        /**
         * Each of the 75 initializers calls I1.a once, in declaration order, during class
         * initialization. As with PrimaryStrings, a throw from any call makes initialization fail
         * and leaves SecondaryStrings unusable in that class loader.
         */
        @NotNull public static final String value1 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value2 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value3 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value4 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value5 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value6 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value7 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value8 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value9 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value10 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value11 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value12 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value13 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value14 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value15 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value16 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value17 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value18 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value19 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value20 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value21 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value22 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value23 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value24 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value25 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value26 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value27 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value28 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value29 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value30 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value31 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value32 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value33 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value34 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value35 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value36 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value37 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value38 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value39 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value40 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value41 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value42 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value43 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value44 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value45 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value46 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value47 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value48 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value49 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value50 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value51 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value52 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value53 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value54 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value55 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value56 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value57 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value58 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value59 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value60 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value61 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value62 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value63 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value64 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value65 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value66 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value67 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value68 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value69 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value70 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value71 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value72 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value73 = I1.a(new byte[]{}, new byte[]{});
        @NotNull public static final String value74 = I1.a(new byte[]{}, new byte[]{});
        /**
         * Final static assignment; after it runs, every getter below returns a fully built string,
         * and callers on other threads wait for class initialization to reach this point.
         */
        @NotNull public static final String value75 = I1.a(new byte[]{}, new byte[]{});

        /**
         * Getters follow no numeric order; each returns the field whose number is in its name, and
         * every value from 1 to 75 has one. Since the fields are static and final, repeated calls
         * return the same String object without calling I1.a again.
         */
        @NotNull
        public final String getValue17() {
            return value17;
        }

        @NotNull
        public final String getValue2() {
            return value2;
        }

        @NotNull
        public final String getValue28() {
            return value28;
        }

        @NotNull
        public final String getValue5() {
            return value5;
        }

        @NotNull
        public final String getValue4() {
            return value4;
        }

        @NotNull
        public final String getValue6() {
            return value6;
        }

        @NotNull
        public final String getValue64() {
            return value64;
        }

        @NotNull
        public final String getValue58() {
            return value58;
        }

        @NotNull
        public final String getValue65() {
            return value65;
        }

        @NotNull
        public final String getValue31() {
            return value31;
        }

        @NotNull
        public final String getValue29() {
            return value29;
        }

        @NotNull
        public final String getValue38() {
            return value38;
        }

        @NotNull
        public final String getValue30() {
            return value30;
        }

        @NotNull
        public final String getValue32() {
            return value32;
        }

        @NotNull
        public final String getValue59() {
            return value59;
        }

        @NotNull
        public final String getValue75() {
            return value75;
        }

        @NotNull
        public final String getValue73() {
            return value73;
        }

        @NotNull
        public final String getValue72() {
            return value72;
        }

        @NotNull
        public final String getValue47() {
            return value47;
        }

        @NotNull
        public final String getValue44() {
            return value44;
        }

        @NotNull
        public final String getValue46() {
            return value46;
        }

        @NotNull
        public final String getValue45() {
            return value45;
        }

        @NotNull
        public final String getValue66() {
            return value66;
        }

        @NotNull
        public final String getValue56() {
            return value56;
        }

        @NotNull
        public final String getValue57() {
            return value57;
        }

        @NotNull
        public final String getValue3() {
            return value3;
        }

        @NotNull
        public final String getValue10() {
            return value10;
        }

        @NotNull
        public final String getValue68() {
            return value68;
        }

        @NotNull
        public final String getValue12() {
            return value12;
        }

        @NotNull
        public final String getValue69() {
            return value69;
        }

        @NotNull
        public final String getValue9() {
            return value9;
        }

        @NotNull
        public final String getValue70() {
            return value70;
        }

        @NotNull
        public final String getValue7() {
            return value7;
        }

        @NotNull
        public final String getValue14() {
            return value14;
        }

        @NotNull
        public final String getValue11() {
            return value11;
        }

        @NotNull
        public final String getValue62() {
            return value62;
        }

        @NotNull
        public final String getValue52() {
            return value52;
        }

        @NotNull
        public final String getValue63() {
            return value63;
        }

        @NotNull
        public final String getValue36() {
            return value36;
        }

        @NotNull
        public final String getValue39() {
            return value39;
        }

        @NotNull
        public final String getValue33() {
            return value33;
        }

        @NotNull
        public final String getValue37() {
            return value37;
        }

        @NotNull
        public final String getValue35() {
            return value35;
        }

        @NotNull
        public final String getValue71() {
            return value71;
        }

        @NotNull
        public final String getValue34() {
            return value34;
        }

        @NotNull
        public final String getValue40() {
            return value40;
        }

        @NotNull
        public final String getValue15() {
            return value15;
        }

        @NotNull
        public final String getValue27() {
            return value27;
        }

        @NotNull
        public final String getValue21() {
            return value21;
        }

        @NotNull
        public final String getValue26() {
            return value26;
        }

        @NotNull
        public final String getValue18() {
            return value18;
        }

        @NotNull
        public final String getValue25() {
            return value25;
        }

        @NotNull
        public final String getValue19() {
            return value19;
        }

        @NotNull
        public final String getValue24() {
            return value24;
        }

        @NotNull
        public final String getValue8() {
            return value8;
        }

        @NotNull
        public final String getValue51() {
            return value51;
        }

        @NotNull
        public final String getValue20() {
            return value20;
        }

        @NotNull
        public final String getValue48() {
            return value48;
        }

        @NotNull
        public final String getValue74() {
            return value74;
        }

        @NotNull
        public final String getValue50() {
            return value50;
        }

        @NotNull
        public final String getValue42() {
            return value42;
        }

        @NotNull
        public final String getValue49() {
            return value49;
        }

        @NotNull
        public final String getValue60() {
            return value60;
        }

        @NotNull
        public final String getValue13() {
            return value13;
        }

        @NotNull
        public final String getValue23() {
            return value23;
        }

        @NotNull
        public final String getValue54() {
            return value54;
        }

        @NotNull
        public final String getValue67() {
            return value67;
        }

        @NotNull
        public final String getValue53() {
            return value53;
        }

        @NotNull
        public final String getValue22() {
            return value22;
        }

        @NotNull
        public final String getValue1() {
            return value1;
        }

        @NotNull
        public final String getValue43() {
            return value43;
        }

        @NotNull
        public final String getValue61() {
            return value61;
        }

        @NotNull
        public final String getValue41() {
            return value41;
        }

        @NotNull
        public final String getValue55() {
            return value55;
        }

        @NotNull
        public final String getValue16() {
            // Last getter in SecondaryStrings; a new value field needs a matching getter added
            // here to keep the pairing.
            return value16;
        }
    }
    /**
     * Built during KeyNames initialization, after instance. Constructing it runs every
     * JsonKeyTable field initializer once, so all of those strings are computed when KeyNames
     * first initializes, not when a key is first read.
     */
    @NotNull public static final JsonKeyTable JsonKeys = new JsonKeyTable();

    /**
     * Built after JsonKeys, so if any JsonKeyTable initializer throws, this field is never
     * assigned and KeyNames initialization fails as a whole.
     */
    @NotNull public static final ParamKeyTable ParamKeys = new ParamKeyTable();

    /**
     * Its strings are instance fields, so each new JsonKeyTable computes all of them again; the
     * shared copy is the JsonKeys object built by KeyNames. It has no getters, so callers read the
     * fields directly.
     */
    public static final class JsonKeyTable {
        /**
         * The implicit constructor runs these initializers from top to bottom, each with its own
         * I1.a call, and a throw at any point abandons the object before it is assigned.
         */
        @NotNull public final String ID = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String KEY = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String KIND = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String LABEL = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String NAME = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String URL = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String adTypeKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String autoPlayKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String batchSizeKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String bufferSizeKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String cacheSizeKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String enabledKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String flagEKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String flagFKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String flagGKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String flagHKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String flagJKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String flagKKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String labelKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String maxAttemptsKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String maxRetriesKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String minDelayKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String modeKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String networkIdKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String pollCountKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String preloadCountKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String priorityKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String rateLimitKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String ratioAKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String ratioBKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String ratioCKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String refreshIntervalKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String retryDelayKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String scoreHighKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String scoreLowKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String stateKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String tagKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String timeoutMsKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String titleKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String urlKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String weightHighKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String weightLowKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String zoneIdKey = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String jsonKeysEntries = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String jsonKeysExtras = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String jsonKeysTitle = I1.a(new byte[]{}, new byte[]{});
        /**
         * Last JsonKeyTable field; once its initializer returns, the object is complete and can be
         * stored in JsonKeys.
         */
        @NotNull public final String jsonKeysType = I1.a(new byte[]{}, new byte[]{});
    }

    /**
     * Three string keys built per instance in the same way as JsonKeyTable, with ParamKeys as the
     * shared copy built during KeyNames initialization.
     */
    public static final class ParamKeyTable {
        /**
         * Initialized in declaration order; a throw here propagates out of the ParamKeys
         * construction and fails KeyNames initialization.
         */
        @NotNull public final String SOURCE = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String SESSION_KEY = I1.a(new byte[]{}, new byte[]{});
        @NotNull public final String TOKEN_ID = I1.a(new byte[]{}, new byte[]{});
    }
}
