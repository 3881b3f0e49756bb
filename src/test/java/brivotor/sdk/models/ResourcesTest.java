/*
 * Checks that enum lookups in the models module return resource ids present in the app's
 * resources. Every listed package name must have a logo and an error image, and every size in an
 * image file name a dummy. Keys must match exactly, so an unknown or differently cased key yields
 * 0.
 */
package brivotor.sdk.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brivotor.sdk.models.Models.Enums.DummyImage;
import brivotor.sdk.models.Models.Enums.ErrorImageType;
import brivotor.sdk.models.Models.Enums.IconTypes;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private static final String[] PACKAGES = {"com.brivotor.takvim", "com.brivotor.fotomac", "com.brivotor.aspor",
            "com.brivotor.anews", "com.brivotor.yeniasir", "com.brivotor.minikatv", "com.brivotor.minikatv.cocuk",
            "com.brivotor.minikatv.go", "com.brivotor.fikriyat", "tr.sabah", "tr.Ahaber", "tr.atv",
            "com.brivotor.kucukilanlar", "com.brivotor.dinle", "com.brivotor.vavtv", "com.brivotor.fikriyatcocuk"};

    @Test
    public void logosPlaceholdersAndDummiesResolveInTheLinkedResources() {
        Context context = RuntimeEnvironment.getApplication();
        for (String pkg : PACKAGES) {
            // The package name is the assertion message, so a failure names the entry that has no
            // drawable.
            assertNotNull(pkg, context.getDrawable(IconTypes.getIcon(pkg)));
            assertNotNull(pkg, context.getDrawable(ErrorImageType.getIcon(pkg)));
        }
        for (String url : new String[]{"a_136x136.jpg", "a_260x360.jpg", "a_295x410.jpg", "a_500x281.jpg",
                "a_750x405.jpg", "a_750x500.jpg", "a_750x1000.jpg", "a_600x600.jpg"}) {
            assertNotNull(url, context.getDrawable(DummyImage.getDummy(url)));
        }
        // The 136x136 and 600x600 keys share one dummy.
        assertEquals(DummyImage.getDummy("136x136"), DummyImage.getDummy("600x600"));
    }

    @Test
    public void unknownPackageHasNoIcon() {
        assertEquals(0, IconTypes.getIcon("com.example.other"));
        // Only tr.Ahaber is listed, so the lowercase tr.ahaber returns 0: the match is
        // case-sensitive.
        assertEquals(0, ErrorImageType.getIcon("tr.ahaber"));
    }
}
