package unnamed;

import com.zerog.util.ZGSys;

/**
 *  Hides what is typed at a console prompt: while it runs, it keeps writing
 *  the echo character over the last character on the line.
 */
public class ConsoleEchoHider implements Runnable {
    private char echoCharacter;
    private volatile boolean running = false;
    private Thread thread;

    public ConsoleEchoHider(char echoCharacter) {
        this.echoCharacter = echoCharacter;
    }

    public void start() {
        running = true;
        thread = new Thread(this, "ConsoleEchoHider");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            ZGSys.out.print("\b" + echoCharacter);
            ZGSys.out.flush();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
