/*
 * Listens on a loopback port for automation scripts: a background thread accepts one connection at
 * a time, reads one serialized instruction, stores it on the shared request processor, runs it,
 * and writes the result back as a serialized object before closing the connection. The static
 * running flag is set when start2 begins and cleared if the server socket cannot be opened. The
 * socket field holds the connection being served.
 */
package unnamed;

import com.zerog.ia.automation.sockets.data.AutomationInstructionPiece;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class AutomationServer {
	
	public static boolean running = false;
	private ServerSocket server = null;
	private Socket socket = null;
	private boolean listening = false;
	
	public void start2(int port) {
		running = true;
		try {
			// Binding to the loopback address accepts only local connections, with up to 50
			// waiting in the queue.
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						while(server != null) {
							socket = server.accept();
							
							// Pause before reading the instruction.
							
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
								// Ignore and continue with the instruction.
							}
							
							//receive instruction
							ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
							// The filter admits only AutomationInstructionPiece and String and
							// rejects every other class, so readObject throws for any other object
							// graph.
							in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(AutomationInstructionPiece.class.getName() + ";java.lang.String;!*"));
							AutomationInstructionPiece instruction = null;
							try {
								// If reading fails, instruction stays null and that null is still
								// stored on the processor below.
								instruction = (AutomationInstructionPiece) in.readObject();
							}catch(Exception e)	{
								System.err.println("Invalid automation instruction");
							}
							// The instruction is stored on the singleton processor before execute
							// runs.
							AutomationRequestProcessor.getInstance().setInstruction(instruction);
							
							//Execute command
							AutomationInstructionPiece v = AutomationRequestProcessor.getInstance().execute();
							
							//Write the returning results as AutomationInstructionPiece
							ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
							try {
								out.writeObject(v);
								out.flush();
							} catch (Exception e) {
								System.err.println("Unable to send response to Automation Script");
							}
							socket.close();
						}
				
					} catch (IOException e) {
						System.err.println("Unable to communicate with Automation Script");
					}
					finally {
						try {
							socket.close();
						} catch (IOException e) {
						}
					}
				}
				
			},"gui-automation-listener");
			
			thread.start();
			
		} catch (IOException e) {
			running = false;
			System.err.println("Unable to start GUI Automation Listener");
		}
	}
	

}
