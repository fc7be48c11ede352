package com.welvotor.ieltsvocabularies.helper;

public class Config {
    /** This is the free build. */
    public static final boolean IS_PRO = false;
    /** The default "adrate": the percent that the popup ad draws compare with. */
    public static final int adratePercental = 40;
    /** The percent of popup ads that come from Facebook. */
    public static final int faceBookAdRate = 50;
}
