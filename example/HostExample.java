import com.seldevia.dmcl.impl.DmclApiNativeAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Plays a native host's part: reads API command lines (from the file named by the first argument,
 * else from standard input; "command|value" gives a set method its value) and prints what
 * DmclApiNativeAdapter.eval returns for each, and after a null what getmessage gives (of the current
 * session, else of the API-level context).
 */
public class HostExample
{
    public static void main(String[] args) throws IOException
    {
        DmclApiNativeAdapter api = DmclApiNativeAdapter.getInstance("MM/dd/yyyy hh:mm:ss a");
        try (BufferedReader in = new BufferedReader(args.length > 0 ? new FileReader(args[0])
                                                                     : new InputStreamReader(System.in)))
        {
            for (String line; (line = in.readLine()) != null; )
            {
                if (line.isBlank() || line.startsWith("#"))
                    continue;
                int bar = line.indexOf('|');
                String result = api.eval(bar < 0 ? line : line.substring(0, bar), bar < 0 ? null : line.substring(bar + 1));
                System.out.println(line + " -> " + result);
                if (result == null)
                {
                    String message = api.get("getmessage,c");
                    if (message.isEmpty())
                        message = api.get("getmessage,apisession");
                    if (!message.isEmpty())
                        System.out.println("  " + message);
                }
            }
        }
    }
}
