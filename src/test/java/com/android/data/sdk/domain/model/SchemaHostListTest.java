/*
 * Pins down how SchemaHostList orders hosts. Its lists favour https until setHttpsToggle(0)
 * switches every pick to http. setHttpsList and setHttpList prepend comma-separated preferred
 * hosts for one list type. The sort methods rotate a working host to the front, and the getters
 * hand out copies. Each test builds its own instance from hosts(), so no state carries between
 * tests.
 */
package com.android.data.sdk.domain.model;

import static com.android.data.sdk.domain.model.SchemaHostList.TYPE_HEART_BEAT;
import static com.android.data.sdk.domain.model.SchemaHostList.TYPE_REPORT_DATA;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchemaHostListTest {

    /**
     * Three main hosts and two schema-free hosts per scheme, so a result shows plainly which list
     * and scheme it came from.
     */
    private static SchemaHostList hosts() {
        return new SchemaHostList(
                new String[]{"http://a", "http://b", "http://c"},
                new String[]{"https://a", "https://b", "https://c"},
                new String[]{"http://fa", "http://fb"},
                new String[]{"https://fa", "https://fb"});
    }

    @Test
    public void configHostListPutsHttpsBeforeHttp() {
        SchemaHostList list = hosts();
        assertEquals(Arrays.asList("https://a", "https://b", "https://c", "http://a", "http://b", "http://c"),
                list.getConfigSchemaHostList());
        // The best config host is the head of the combined list, so with https hosts present it is
        // never an http one.
        assertEquals("https://a", list.bestConfigSchemaHost());
    }

    @Test
    public void bestHostPicksFromHttpsListsAtStart() {
        SchemaHostList list = hosts();
        assertEquals("https://a", list.bestSchemaHost(TYPE_HEART_BEAT));
        assertEquals("https://fa", list.bestSchemaHost(TYPE_REPORT_DATA));
        // While https is on, getSchema returns its second argument; after toggle 0 it returns the
        // first, as checked below.
        assertEquals("s", list.getSchema("h", "s"));
    }

    @Test
    public void hostListsAreCopiesOfTheChosenScheme() {
        SchemaHostList list = hosts();
        List<String> main = list.getSchemaHostList();
        // Clearing the returned lists must not reach the stored ones, which the next getter calls
        // show intact.
        main.clear();
        list.getSchemaFreeHostList().clear();
        assertEquals(Arrays.asList("https://a", "https://b", "https://c"), list.getSchemaHostList());
        assertEquals(Arrays.asList("https://fa", "https://fb"), list.getSchemaFreeHostList());
    }

    @Test
    public void preferredHostsGoFirstAndMoveExistingOnes() {
        SchemaHostList list = hosts()
                .setHttpsList("https://x,https://c", TYPE_HEART_BEAT)
                .setHttpsList("https://fb", TYPE_REPORT_DATA)
                .setHttpList("http://y", TYPE_HEART_BEAT);
        assertEquals(Arrays.asList("https://x", "https://c", "https://a", "https://b"), list.getSchemaHostList());
        assertEquals(Arrays.asList("https://fb", "https://fa"), list.getSchemaFreeHostList());
        // The http preference y was stored on its own, so it only shows once the toggle selects
        // http: y,a,b,c.
        list.setHttpsToggle(0);
        assertEquals(Arrays.asList("http://y", "http://a", "http://b", "http://c"), list.getSchemaHostList());
    }

    @Test
    public void sortRotatesWorkingHostToFront() {
        SchemaHostList list = hosts();
        // A scheme and a bare host are matched against full entries. Here https with c rotates
        // a,b,c to c,a,b rather than only swapping.
        list.sortSchemaHosts("https", "c");
        list.sortSchemaFreeHosts("https", "fb");
        assertEquals(Arrays.asList("https://c", "https://a", "https://b"), list.getSchemaHostList());
        assertEquals(Arrays.asList("https://fb", "https://fa"), list.getSchemaFreeHostList());
    }

    @Test
    public void noHostsGiveEmptyConfigHost() {
        // With every list empty the best config host falls back to "" instead of failing.
        SchemaHostList list = new SchemaHostList(new String[0], new String[0], new String[0], new String[0]);
        assertEquals("", list.bestConfigSchemaHost());
    }

    @Test
    public void otherTypeChangesNothing() {
        // Types 2 and -1 match neither list type, so both setters leave every list, https and
        // http, as built.
        SchemaHostList list = hosts().setHttpsList("https://x", 2).setHttpList("http://x", -1);
        assertEquals(Arrays.asList("https://a", "https://b", "https://c"), list.getSchemaHostList());
        assertEquals(Arrays.asList("https://fa", "https://fb"), list.getSchemaFreeHostList());
        list.setHttpsToggle(0);
        assertEquals(Arrays.asList("http://a", "http://b", "http://c"), list.getSchemaHostList());
        assertEquals(Arrays.asList("http://fa", "http://fb"), list.getSchemaFreeHostList());
    }

    @Test
    public void sortLeavesOrderForEmptyArgumentOtherSchemeOrAbsentHost() {
        SchemaHostList list = hosts();
        // Each call here is a no-op: an empty scheme, an empty host, a scheme the list lacks, or a
        // host not present.
        list.sortSchemaHosts("", "b");
        list.sortSchemaHosts("https", "");
        list.sortSchemaHosts("ftp", "b");
        list.sortSchemaHosts("https", "z");
        list.sortSchemaFreeHosts("https", "z");
        assertEquals(Arrays.asList("https://a", "https://b", "https://c"), list.getSchemaHostList());
        assertEquals(Arrays.asList("https://fa", "https://fb"), list.getSchemaFreeHostList());
    }

    @Test
    public void toggleZeroSwitchesEveryPickToHttp() {
        SchemaHostList list = hosts();
        list.setHttpsToggle(0);
        assertEquals("http://a", list.bestSchemaHost(TYPE_HEART_BEAT));
        assertEquals("http://fa", list.bestSchemaHost(TYPE_REPORT_DATA));
        assertEquals("h", list.getSchema("h", "s"));
        list.sortSchemaHosts("http", "b");
        // Rotation keeps the cyclic order: a,b,c rotated at b gives b,c,a, not b,a,c.
        assertEquals(Arrays.asList("http://b", "http://c", "http://a"), list.getSchemaHostList());
    }
}
