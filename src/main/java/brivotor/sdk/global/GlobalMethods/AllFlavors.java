/*
 * Lists the app variants, each with the package name that identifies it; fromPackageName finds a
 * variant by exact, case-sensitive comparison and returns the first match.
 */
package brivotor.sdk.global.GlobalMethods;

/**
 * The apps built from this code, one per package name (see IconTypes).
 */
public enum AllFlavors {
    TAKVIM("com.brivotor.takvim"),
    FOTOMAC("com.brivotor.fotomac"),
    ASPOR("com.brivotor.aspor"),
    ANEWS("com.brivotor.anews"),
    YENIASIR("com.brivotor.yeniasir"),
    MINIKA_TV("com.brivotor.minikatv"),
    MINIKA_COCUK("com.brivotor.minikatv.cocuk"),
    MINIKA_GO("com.brivotor.minikatv.go"),
    FIKRIYAT("com.brivotor.fikriyat"),
    SABAH("tr.sabah"),
    AHABER("tr.Ahaber"),
    ATV("tr.atv"),
    KUCUK_ILANLAR("com.brivotor.kucukilanlar"),
    DINLE("com.brivotor.dinle"),
    VAVTV("com.brivotor.vavtv"),
    FIKRIYAT_COCUK("com.brivotor.fikriyatcocuk");

    private final String packageName;

    AllFlavors(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Matches the package name exactly; an unknown one gives null.
     */
    public static AllFlavors fromPackageName(String packageName) {
        // Checks every constant in turn; equals returns false for a null argument, so null also
        // gives null.
        for (AllFlavors b : AllFlavors.values()) {
            if (b.packageName.equals(packageName)) {
                return b;
            }
        }
        return null;
    }
}
