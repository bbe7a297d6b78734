import com.lanvavan.mineableturtleegg.reflection.ClassInspector;
import com.lanvavan.mineableturtleegg.version.ServerVersion;
import java.util.concurrent.Callable;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_20_R3.CraftServer;

/**
 * Sets the stand-in server as the host would, then calls one job of each class as other plug-in code would.
 */
public class Example {

    public static void main(String[] args) {
        // Set the server first, because ServerVersion reads the version from the server's package.
        Bukkit.setServer(new CraftServer());
        run("ServerVersion.isServerAtLeast(1, 20)", () -> ServerVersion.isServerAtLeast(1, 20));
        run("ClassInspector.findCraftClass(\"CraftServer\")", () -> ClassInspector.findCraftClass("CraftServer"));
    }

    private static void run(String call, Callable<Object> job) {
        System.out.print(call + " -> ");
        try {
            System.out.println(job.call());
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
    }
}
