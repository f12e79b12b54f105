/*
 * Exercises the ticket plug-in end to end on the stub server. Each test gets a fresh temporary
 * plug-in folder and a server with three players, feeds it console lines, and checks the messages
 * each sender kept, in order. A line is a player name and that player's command, a bare command
 * from the console, or tick with a count. Only Bob holds staffticket.mod, so only he receives the
 * broadcasts of new tickets.
 */
package me.meltato.stafftickets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Purpose: Each job, through the plug-in as the stand-in server loads it.
 */

public class StaffTicketsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private Player alice, bob, carol;

    /**
     * The config test calls this again after it rewrites config.yml: the new Server replaces the
     * one Bukkit returns, and the reloaded plug-in reads that file.
     */
    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot());
        server.load(getClass().getClassLoader());
        alice = server.join("Alice");
        bob = server.join("Bob", "staffticket.mod");
        carol = server.join("Carol");
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    @Test
    public void helpopOpensOneTicket() {
        // The console gets the in-game-only reply, a bare /helpop gets the usage line, and Alice's
        // second ticket is refused while her first is still open.
        run("/helpop hi", "Alice /helpop", "Alice /helpop I am stuck", "Alice /helpop again");
        assertEquals(asList("Please use this command in game."), server.console.received);
        assertEquals(asList("Usage: /helpop <message>", "You have submitted ticket. Queue Position: 1",
                "You have an existing ticket. Please wait."), alice.received);
        assertEquals(asList("Alice: I am stuck"), bob.received);
    }

    @Test
    public void ticketListsCommandsAndTicketsInOrder() {
        run("Bob /ticket", "Bob /ticket list", "Carol /helpop lost", "Alice /helpop stuck", "Bob /ticket list");
        // The help text arrives as one message, so the list replies start at index 1; tickets are
        // listed in submission order after a count line.
        assertTrue(bob.received.get(0).startsWith("[StaffTicket Commands]"));
        assertEquals(asList("There are no tickets available.", "Carol: lost", "Alice: stuck",
                "(Available Tickets: 2)", "Carol: lost", "Alice: stuck"), bob.received.subList(1, 7));
    }

    @Test
    public void claimTeleportDeleteTakeTicketsOff() {
        for (String sub : new String[] {"cl", "tp", "del"}) {
            bob.received.clear();
            run("Bob /ticket " + sub, "Bob /ticket " + sub + " Zed");
            assertEquals(asList("Usage: /ticket " + sub + " <player>", "Error: Zed is not online or in queue!"), bob.received);
        }
        // Bob opens a ticket himself, so staff can be in the queue; claiming or teleporting takes
        // a ticket off, which leaves only Bob's.
        run("Alice /helpop a", "Carol /helpop c", "Bob /helpop b");
        bob.received.clear();
        run("Bob /ticket cl Alice", "Bob /ticket tp Carol", "Bob /ticket list", "Bob /ticket del Bob", "Bob /ticket list");
        assertEquals(asList("Alice's ticket claimed.", "Teleporting to Carol...", "(Available Tickets: 1)", "Bob: b",
                "Bob's ticket removed.", "There are no tickets available."), bob.received);
        // Teleport gives Bob the very Location object that Carol holds.
        assertSame(carol.getLocation(), bob.getLocation());
    }

    @Test
    public void clearEmptiesTheQueue() {
        run("Alice /helpop a", "Carol /helpop c", "Bob /ticket clear", "Bob /ticket clear", "Alice /helpop again");
        // Indices 0 and 1 are the broadcasts of the two tickets; after clear, Alice's new ticket
        // is at position 1 again.
        assertEquals(asList("All tickets cleared.", "There is nothing to clear."), bob.received.subList(2, 4));
        assertEquals("You have submitted ticket. Queue Position: 1", alice.received.get(1));
    }

    @Test
    public void reminderSendsStaffTheTickets() {
        run("Alice /helpop stuck", "tick 3599");
        assertEquals(1, bob.received.size());
        // The 3600th tick sends the count and the list. After the claim, the next reminder within
        // 6000 ticks reports an empty queue once, and Alice gets no reminders.
        run("tick 1", "Bob /ticket cl Alice", "tick 6000");
        assertEquals(asList("Alice: stuck", "(Available Tickets: 1)", "Alice: stuck", "Alice's ticket claimed.",
                "There are no tickets available."), bob.received);
        assertEquals(1, alice.received.size());
    }

    @Test
    public void reminderOffInExistingConfigWhichIsKept() throws Exception {
        Path config = folder.getRoot().toPath().resolve("StaffTickets/config.yml");
        // The first start() already made this folder, so the write succeeds.
        String off = "reminder:\n  enable: false\n";
        Files.write(config, off.getBytes());
        start();
        run("tick 3600");
        assertTrue(bob.received.isEmpty());
        // A byte-for-byte match shows that loading did not overwrite an existing config.
        assertEquals(off, new String(Files.readAllBytes(config)));
    }
}
