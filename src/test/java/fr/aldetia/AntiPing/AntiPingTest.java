/*
 * Runs the plug-in inside the stub Server and checks its behaviour. Each test starts a fresh
 * server, which loads the plug-in named in plugin.yml and enables it, with stdout captured and
 * Alice joined at ping 299. Tests then join, quit, dispatch commands or advance ticks, and assert
 * on the captured output or on each tracked player's alert count.
 */
package fr.aldetia.AntiPing;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;

public class AntiPingTest {
    /**
     * This is the same relative path the stub JavaPlugin builds from plugin.yml's name.
     */
    private final Path config = Paths.get("plugins/AntiPing/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Player alice;

    @Before
    public void enable() throws Exception {
        // Deleting the file first makes saveDefaultConfig copy the bundled default again, so the
        // file written by reloadReadsTheEditedConfig can't leak into later tests.
        Files.deleteIfExists(config);
        // stdout is swapped before the Server is built, so the enable message printed during
        // onEnable is captured. It uses UTF-8, which is the charset printed() decodes with for §
        // and é.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server();
        alice = server.join("Alice", 299);
    }

    /**
     * Only the tail of the output is compared, so earlier messages such as the enable line don't
     * matter.
     */
    private boolean printed(String lines) throws Exception {
        return out.toString("UTF-8").endsWith(lines);
    }

    /**
     * The result has one token per tracked player, the name followed by the alert count, in
     * listPlayer order, e.g. "Alice0 Bob9".
     */
    private String alerts() {
        return Main.getInstance().listPlayer.stream().map(pp -> pp.getPlayer().getName() + pp.getAlert())
                .collect(Collectors.joining(" "));
    }

    @Test
    public void enableSavesConfigAndDisableSaysSo() throws Exception {
        Main.getInstance().onDisable();
        assertTrue(Files.exists(config));
        assertEquals("§8[§cAntiPing§8] AntiPing vient de de s'activer.\n§8[§cAntiPing§8] AntiPing vient de de se désactiver.\n",
                out.toString("UTF-8"));
    }

    @Test
    public void playersAreTrackedFromJoinToQuit() {
        server.join("Bob", 40);
        server.quit("Alice");
        assertEquals("Bob0", alerts());
    }

    @Test
    public void pingAtMaxIsAlertedThenKickedUnlessBypassedAndAlertsReset() throws Exception {
        server.join("Bob", 300);
        server.join("Carol", 900, "antiping.bypass");
        server.runTicks(180);
        assertEquals("Alice0 Bob9 Carol9", alerts());
        server.runTicks(20);
        assertEquals("Alice0 Bob1 Carol1", alerts());
        server.runTicks(180);
        assertEquals("Alice0 Carol10", alerts());
        assertTrue(printed("Bob kicked: §cVotre ping est trop élevé.\n"));
    }

    @Test
    public void usageAndListAnswerPlayerAndConsole() throws Exception {
        // Each line is sent by Alice and then by the console. Alice's replies carry the "Alice: "
        // prefix that CraftPlayer.sendMessage adds.
        for (String line : Arrays.asList("AntiPing", "antiping list")) {
            server.dispatch(alice, line.split(" "));
            server.dispatch(server.getConsoleSender(), line.split(" "));
        }
        assertTrue(printed("Alice: §cFait /AntiPing reload\n§cFait /AntiPing reload\n"
                + "Alice: §8[§cAntiPing§8] Alice §60 §cAlerte(s)\n§8[§cAntiPing§8] Alice §60 §cAlerte(s)\n"));
    }

    @Test
    public void reloadReadsTheEditedConfig() throws Exception {
        // A Ping-max of 299 puts Alice at the limit, so one check gives her an alert. The '&7'
        // prefix is expected back as §7.
        Files.write(config, Arrays.asList("Prefix: '&7'", "Ping-max: 299", "Time: 10", "permission-bypass: x",
                "kick-message: x"));
        server.dispatch(server.getConsoleSender(), "antiping", "reload");
        server.runTicks(20);
        assertEquals("Alice1", alerts());
        assertTrue(printed("§7§aReload Success\n"));
    }
}
