/*
 * Works as a thread group whose uncaught-exception handler logs each exception that escapes a
 * thread in the group and shows an error dialog, except for exceptions raised in the Windows input
 * method dispatch. A counter and a flag shared across calls cap the dialogs in a burst, and a
 * background thread resets both five seconds after the first error of that burst. sendEmail holds
 * a raw SMTP exchange on port 25, using two send helpers that write CRLF-terminated lines.
 */
package rss.gui.shell;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.Socket;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class RssThreadGroup extends ThreadGroup
{
   /**
    * Errors since the last reset. It is incremented before the check, so only the first two errors
    * of a burst get a dialog.
    */
   int m_showCount = 0;
   /**
    * True while a reset thread is pending, so a burst starts only one reset thread.
    */
   boolean m_sleeping = false;
   private static Logger log = Logger.getLogger(RssMain.class.getName());

   public RssThreadGroup(String name)
   {
      super(name);
   }
   
   public RssThreadGroup(ThreadGroup parent, String name)
   {
      super(parent, name);
   }

   @Override
   public void uncaughtException(Thread t, Throwable e)
   {
      log.error(e);

      // The stack trace text is captured by pointing System.err at an in-memory buffer during
      // printStackTrace and restoring it right after, so the text can be searched.
      ByteArrayOutputStream o = new ByteArrayOutputStream(1024);
      PrintStream originalErr = System.err;
      System.setErr( new PrintStream(o, true) );
      e.printStackTrace(System.err);
      System.setErr( originalErr );

      // These exceptions still reach the error log above but get no dialog and no fatal entry.
      if (o.toString().indexOf("sun.awt.windows.WInputMethod.dispatchEvent") > -1)
      {
         // Exceptions raised from the Windows input method are ignored.
         return;
      }

      String msg =
         "An error occured with the application.\n" +
         "The system may be unstable.\n" +
         "Restarting the application is recommended";
      log.fatal(msg, e);

      // Limit how many dialogs are shown in a short burst of errors
      m_showCount++;
      if (m_showCount < 3)
      {
         // showMessageDialog is modal, so the failing thread waits here until the user closes the
         // dialog.
         JOptionPane.showMessageDialog(RssMain.getInstance(), msg, "Error",
                                       JOptionPane.ERROR_MESSAGE);
      }

      if (!m_sleeping)
      {
         m_sleeping = true;
         // The reset runs on its own thread so this handler does not wait. An interrupted sleep
         // resets the counter early.
         new Thread() {
            public void run()
            {
               try
               {
                  Thread.sleep(5000);
               }
               catch (InterruptedException ex)
               {
               }
               m_showCount = 0;
               m_sleeping = false;
            }
         }.start();
      }

      if (log.isDebugEnabled())
         log.debug("UncaughtException", e);
   }

   public static void sendEmail(String msg)
   {
      String host = "203.0.113.10";
      String to = "support@mail.example";
      // The sender is the user.name property plus a domain, with "user" used when that property is
      // empty.
      StringBuffer from = new StringBuffer(System.getProperty("user.name"));
      if (from.length() == 0) from.append("user");
      from.append("@mail.example");

      try
      {
         Socket s = new Socket(host, 25);
         BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "8859_1"));
         BufferedWriter out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), "8859_1"));

         // Each command first reads one server reply line and then writes, so each read consumes
         // the reply to the previous command, starting with the greeting.
         send(in, out, "HELO");
         send(in, out, "MAIL FROM: <" + from.toString() +">");
         send(in, out, "RCPT TO: " + to);
         send(in, out, "DATA");
         // This extra read takes the reply to DATA before the body lines are written with the
         // write-only send.
         in.readLine();
         send(out, "Subject: Rssception");
         send(out, msg);
         // In SMTP a line holding only a dot ends the message data.
         send(out, ".");
         send(in, out, "QUIT");
         in.readLine();
         s.close();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /**
    * Replies are read and discarded unchecked, and write failures are swallowed.
    */
   private static void send(BufferedReader in, BufferedWriter out, String line)
   {
      try {
      in.readLine();
      out.write(line + "\r\n");
      out.flush();
      }
      catch (Exception e) {
      }
   }

   private static void send(BufferedWriter out, String line)
   {
      try
      {
         out.write(line + "\r\n");
         out.flush();
      }
      catch (Exception e)
      {
      }
   }
}
