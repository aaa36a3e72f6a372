/*
 * Checks GameDataLoader's parsing and formatting rules. Each packet test writes a body with a
 * DataOutputStream in the order the loader reads it, hands it through a PacketHandler built with a
 * null canvas, and then inspects the loader's static fields. Because those fields are static and
 * shared, a test first resets the fields it asserts on. The role helper writes one minimal
 * ConfigEntry record. The money, buffer and requirement tests call the loader directly, without
 * packets.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/**
 * The loaders' rules on packets the test writes in the order each loader reads them, handed in
 * through PacketHandler as the network thread hands them (no canvas: these ids never reach it).
 */
public class GameDataLoaderTest {
    /**
     * Unit suffixes for formatMoney: LIANG follows the units part, WAN the ten-thousands part and
     * YI the hundred-millions part, as the asserts below show.
     */
    private static final String LIANG = "\u4e24";
    private static final String WAN = "\u4e07";
    private static final String YI = "\u4ebf";

    /**
     * Lets each test write its packet body inline as a lambda.
     */
    private interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    /**
     * The whole body is written first and then wrapped with its id; handle parses it on the
     * calling thread, so the asserts right after the call see the result.
     */
    private static void handle(short id, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        new PacketHandler(null).handle(new DataBlock(id, bytes.toByteArray()));
    }

    /** One role as ConfigEntry.read takes it: it carries no slot, so every role is in slot 0. */
    private static void role(DataOutputStream out, int id, String name) throws IOException {
        out.writeInt(id);
        out.writeUTF(name);
        out.write(new byte[8]); // category, type, sub-type, size, rank, flags, count
        for (int i = 0; i < 5; i++) {
            out.writeUTF("");
        }
        out.writeShort(0);
        out.writeLong(0L);
        out.writeShort(0);
        out.writeUTF("");
        out.writeByte(0); // no ids
    }

    /**
     * Copies the names in list order, so asserts show both the content and the position of each
     * role.
     */
    private static String[] roleNames() {
        String[] names = new String[GameDataLoader.roleEntries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((ConfigEntry) GameDataLoader.roleEntries.elementAt(i)).name;
        }
        return names;
    }

    @Test
    public void clearingThePropTableBlanksItsNamesButKeepsTheHeader() throws IOException {
        // Nulling the header first shows that the later "Pack" came from this packet.
        GameDataLoader.propHeader = null;
        GameDataLoader.clearPropTable();
        // Header, count byte 2, then for each prop an int id (11, 12), its name, a short and a
        // byte.
        handle(PacketHandler.LOAD_PROP_TABLE, out -> {
            out.writeUTF("Pack");
            out.writeByte(2);
            String[] names = {"Torch", "Rope"};
            for (int i = 0; i < names.length; i++) {
                out.writeInt(11 + i);
                out.writeUTF(names[i]);
                out.writeShort(3);
                out.writeByte(1);
            }
        });
        // The array reference is kept to show that clearing blanks its entries in place before
        // dropping the field.
        String[] shown = GameDataLoader.propNames;
        assertArrayEquals(new String[] {"Torch", "Rope"}, shown);

        GameDataLoader.clearPropTable();
        assertNull(GameDataLoader.propNames);
        assertNull(GameDataLoader.propIds);
        assertArrayEquals("a list still holding the names shows blanks", new String[2], shown);
        assertEquals("Pack", GameDataLoader.propHeader);
    }

    @Test
    public void aPlayerPageReplacesThePageBeforeAndAnEmptyPageDropsIt() throws IOException {
        // Page state is reset so the asserts only reflect these packets.
        GameDataLoader.playerNames = null;
        GameDataLoader.listPage = 0;
        GameDataLoader.listHasNextPage = 0;
        // Page short 1, record count short 2, next-page byte 1, then records of id, name, title
        // and a byte; the answer flags come after all the records.
        handle(PacketHandler.READ_PLAYERS, out -> {
            out.writeShort(1);
            out.writeShort(2);
            out.writeByte(1);
            out.writeInt(7);
            out.writeUTF("Ann");
            out.writeUTF("Scout");
            out.writeByte(0);
            out.writeInt(8);
            out.writeUTF("Bo");
            out.writeUTF("Smith");
            out.writeByte(1);
            out.write(new byte[] {0, 1}); // the answer flags follow every record
        });
        assertArrayEquals(new String[] {"Ann", "Bo"}, GameDataLoader.playerNames);
        assertArrayEquals(new String[] {"Scout", "Smith"}, GameDataLoader.playerTitles);
        assertArrayEquals(new byte[] {0, 1}, GameDataLoader.playerAnswerFlags);
        assertEquals(1, GameDataLoader.listHasNextPage);

        // Page 2 holds one record, so the names are replaced by ["Cy"] rather than appended to,
        // and next-page 0 clears the flag.
        handle(PacketHandler.READ_PLAYERS, out -> {
            out.writeShort(2);
            out.writeShort(1);
            out.writeByte(0);
            out.writeInt(9);
            out.writeUTF("Cy");
            out.writeUTF("Monk");
            out.writeByte(0);
            out.writeByte(1);
        });
        assertArrayEquals(new String[] {"Cy"}, GameDataLoader.playerNames);
        assertEquals(2, GameDataLoader.listPage);
        assertEquals(0, GameDataLoader.listHasNextPage);

        // A count of zero nulls the name and flag arrays instead of leaving empty ones.
        handle(PacketHandler.READ_PLAYERS, out -> {
            out.writeShort(3);
            out.writeShort(0);
            out.writeByte(0);
        });
        assertNull(GameDataLoader.playerNames);
        assertNull(GameDataLoader.playerAnswerFlags);
    }

    @Test
    public void aMergeUpdatesTheRoleOfItsSlotInPlaceDropsRemovedSlotsAndAppendsTheRest() throws IOException {
        GameDataLoader.roleEntries = new Vector();
        handle(PacketHandler.LOAD_ROLE_LIST, out -> {
            out.writeByte(2);
            role(out, 1, "Ann");
            role(out, 2, "Bo");
        });
        // The first entry is kept to prove the merge overwrites that same object rather than
        // swapping in a new one.
        Object first = GameDataLoader.roleEntries.elementAt(0);
        // Reset so the assert below shows that the merge sets this flag.
        GameDataLoader.roleEntriesUpdated = false;

        // slot 5 holds nobody; Cy shares slot 0 with both roles and takes the first one's place
        handle(PacketHandler.MERGE_ROLE_LIST, out -> {
            // One removed slot, slot 5, then one role.
            out.writeByte(1);
            out.writeByte(5);
            out.writeByte(1);
            role(out, 3, "Cy");
        });
        assertArrayEquals(new String[] {"Cy", "Bo"}, roleNames());
        assertSame(first, GameDataLoader.roleEntries.elementAt(0));
        assertEquals(3, ((ConfigEntry) first).id);
        assertTrue(GameDataLoader.roleEntriesUpdated);

        // removing slot 0 drops every role; Di then has no slot to share and is appended
        handle(PacketHandler.MERGE_ROLE_LIST, out -> {
            out.writeByte(1);
            out.writeByte(0);
            out.writeByte(1);
            role(out, 4, "Di");
        });
        assertArrayEquals(new String[] {"Di"}, roleNames());
    }

    @Test
    public void moneyTextSplitsIntoHundredMillionsTenThousandsAndUnits() {
        // Formatted before the other calls, which reuse the buffer, and checked last: 1200000005
        // is 12 × 100000000 + 0 × 10000 + 5, so the zero ten-thousands part is left out.
        String mixed = GameDataLoader.formatMoney(1200000005L);
        // Zero still carries the units suffix.
        assertEquals("0" + LIANG, GameDataLoader.formatMoney(0L));
        assertEquals("9999" + LIANG, GameDataLoader.formatMoney(9999L));
        assertEquals("1" + WAN, GameDataLoader.formatMoney(10000L));
        // 99999999 is 9999 × 10000 + 9999, the largest value with no YI part.
        assertEquals("9999" + WAN + "9999" + LIANG, GameDataLoader.formatMoney(99999999L));
        assertEquals("1" + YI, GameDataLoader.formatMoney(100000000L));
        // formatMoney reuses one buffer, yet a text it gave keeps; writeAmount appends to the caller's
        assertEquals("12" + YI + "5" + LIANG, mixed);
        // 20050 is 2 × 10000 + 50, and the text is appended after the caller's "Price: ".
        assertEquals("Price: 2" + WAN + "50" + LIANG,
                Logger.writeAmount(new StringBuffer("Price: "), 20050L).toString());
    }

    @Test
    public void restoringAnEmptyBufferKeepsHpAndMp() {
        // Values set before the restore; with nothing buffered, both must come back unchanged.
        GameDataLoader.hp = 40;
        GameDataLoader.mpMax = 90;
        GameDataLoader.restoreBufferValues();
        assertEquals(40, GameDataLoader.hp);
        assertEquals(90, GameDataLoader.mpMax);
    }

    @Test
    public void aSequenceReadsEveryPetRecordThenEveryPetSkillBlock() throws IOException {
        String[] names = {"Fox", "Owl"};
        // Count 2 and a has-next byte 1, then every pet record, and only after them every pet's
        // skill block.
        handle(PacketHandler.LOAD_SEQUENCE, out -> {
            out.writeByte(2);
            out.writeByte(1); // more follow
            for (int i = 0; i < names.length; i++) {
                out.writeInt(21 + i);
                out.writeUTF(names[i]);
                out.write(new byte[10]); // level, attack and magic ranges
                out.write(new byte[24]); // experience, its maximum, price
                out.writeByte(0); // no skill name
                out.writeByte(i);
            }
            for (int i = 0; i < names.length; i++) {
                out.write(new byte[8]); // icon and its colours
                out.writeByte(0); // no skills
                out.writeInt(100);
                // The second int of each block becomes the pet's hp: 60 and 61.
                out.writeInt(60 + i);
                out.writeInt(50);
                out.writeInt(30);
            }
        });
        assertArrayEquals(names, GameDataLoader.comPetNames);
        assertArrayEquals(new int[] {21, 22}, GameDataLoader.comPetIds);
        assertArrayEquals(new int[] {60, 61}, GameDataLoader.comPetHps);
        assertEquals(1, GameDataLoader.hasNext);
    }

    @Test
    public void requirementsDescribeTheRecordOfTheRequirementTable() throws IOException {
        // One record: short id 5, name, a byte, both levels, two longs (money 20000), two strings,
        // then one material with its name, a short count 4 and a short.
        handle(PacketHandler.LOAD_REQUIREMENT_TABLE, out -> {
            out.writeByte(1);
            out.writeShort(5);
            out.writeUTF("Blade");
            out.writeByte(1);
            out.writeShort(12); // character level
            out.writeShort(3); // equipment level
            out.writeLong(20000L);
            out.writeLong(0L);
            out.writeUTF("Hero");
            out.writeUTF("Forged");
            out.writeByte(1);
            out.writeUTF("Ore");
            out.writeShort(4);
            out.writeShort(0);
        });
        // Fields are joined with tabs, 20000 is formatted as 2 WAN like formatMoney, and "Ore X 4"
        // comes before "Forged" although "Forged" was written before the materials.
        assertEquals("\u4eba\u7269\u7b49\u7ea7:12\t\u88c5\u5907\u7b49\u7ea7:3\t\u8981\u6c42\u91d1\u94b1:2" + WAN
                + "\t\u8981\u6c42\u58f0\u671b:Hero\t\u9700\u6c42\u539f\u6599:\tOre X 4\tForged",
                GameDataLoader.describeRequirements(null, 0));
    }
}
