/*
 * Runs the plugin end to end on the stub server, which reads scripted "player text" lines from
 * System.in and prints each message a player receives as "[name] message". Tests check the
 * captured stdout. The static mute flag and the config file persist between runs, so both are
 * reset before each test.
 */
package me.talsator.NoChat;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class NoChatTest {
    /**
     * The stub's data folder is "plugins/" plus the plugin.yml name, relative to the working
     * directory, so the plugin reads and writes this file.
     */
    private final File config = new File("plugins/NoChat/config.yml");

    @Before
    public void reset() {
        // Clears the static flag so a toggle left on by one test cannot mute the next, and removes
        // any saved config.
        NoChat.nochat = false;
        config.delete();
    }

    private String run(InputStream input, String... players) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setIn(input);
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Returns once System.in hits end of input. Each player argument is "name:perm:perm",
        // where "op" grants every permission.
        Server.main(players);
        System.setOut(stdout);
        return out.toString("UTF-8");
    }

    @Test
    public void opsToggleChatAndOnlyBypassersTalkWhileMuted() throws Exception {
        String out = run(new ByteArrayInputStream("bob /nochat\ncarol /nochat reload\nbob one\nalice /nochat\nbob two\ncarol three\nalice /nochat\nbob four\n".getBytes()),
                "alice:op", "bob", "carol:nochat.bypass:nochat.toggle");
        // Only bob's view is compared. "two" is missing because bob lacks bypass while muted, and
        // carol's "three" still reaches him through her bypass permission.
        assertEquals("NoChat v1.2 enabled!\n[bob] <bob> one\n[bob] \u00a7a[NoChat] From now only ops can chat.\n[bob] <carol> three\n"
                + "[bob] \u00a7a[NoChat] From now everyone can chat.\n[bob] <bob> four\nNoChat v1.2 disabled!\n", out.replaceAll("\\[(alice|carol)].*\n", ""));
    }

    @Test
    public void keptConfigIsUsedAndReloadPicksUpEditsWithoutToggling() throws Exception {
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), "broadcast-onlyop: Kept\n".getBytes());
        // The config was loaded at enable, before any read, so the first toggle shows "Kept".
        // Because each read rewrites the file, the reload then finds "Edited".
        InputStream input = new FilterInputStream(new ByteArrayInputStream("alice /nochat\nalice /nochat reload\nalice /nochat\n".getBytes())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                Files.write(config.toPath(), "broadcast-cantalk: Edited\n".getBytes());
                return super.read(b, off, len);
            }
        };
        String out = run(input, "alice:op");
        assertTrue(out.contains("[alice] \u00a7a[NoChat] Kept\n[alice] \u00a7a[NoChat] Config reloaded.\n[alice] \u00a7a[NoChat] Edited\n"));
    }
}
