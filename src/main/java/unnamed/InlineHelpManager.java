/*
 * Unpacks inline help collections into individual HTML files and keeps a map from help key to the
 * written file's absolute path. The help directory is fixed at construction as the inlinehelpdocs
 * folder under the resolved install home. load scans that directory for .htmlCollection archives,
 * reads each with a fresh list of content handlers, writes every topic out as UTF-8 HTML and
 * records it, after which getTopicPath can answer lookups; before load it returns null for every
 * key.
 */
package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InlineHelpManager
{

  private HashMap<String, String> helpTopics = new HashMap<String, String> ();
  private String installDir;
  private String helpDir;
  private static InlineHelpManager instance;

  static{
		instance = new InlineHelpManager();
	}
  public InlineHelpManager()
  {
	this.installDir = ZGPathManager.getInstance ().getSubstitutedFilePath ("$IA_HOME$");
    this.helpDir = installDir + File.separator + "inlinehelpdocs";
  }
  public static InlineHelpManager getInstance()
  {
    return instance != null ? instance : null;
  }

  public void load()
  { loadAll();}

  private void loadAll()
  {
    File[] files = listArchives(helpDir);
    // listFiles gives null when the directory is missing or unreadable, so the null check makes
    // load do nothing then.
    for(int i = 0; files != null && i < files.length; i++)
    {
      processArchive(files[i].getAbsolutePath());
    }
  }

  public File[] listArchives(String directory)
  {
	File[] collectionFiles = new File(directory).listFiles(new FilenameFilter()
	  {
		    @Override
		    public boolean accept(File dir, String filename)
		    { return filename.endsWith(".htmlCollection"); }
	  }
	);
    return collectionFiles;
  }

  private void processArchive(String filepath)
  {
    try
    {
      HelpCollection archive;
      // An IOException here is printed and the whole archive is skipped, while later archives
      // still load.
      archive = HelpCollectionReader.read(filepath, createHandlers());
      String outputDir = helpDir;

      File dir = new File(outputDir);

      if(!(dir.exists()))
        dir.mkdir();

      for(HelpTopic topic : archive.getTopics())
      {
        String html = topic.getHtml();
        this.writeTopic(html, topic.getKey());
      }
    }
    catch(IOException e)
    {
    	e.printStackTrace();
    	
    }

  }

  private void writeTopic(String html, String path)
  {
    try
    {
      // For example key intro.general becomes helpDir/intro.general.html; a key repeated across
      // archives overwrites both the file and the map entry.
      String filenm = helpDir + File.separator + path + ".html";
      File outFile = new File(filenm);
      Writer out;

      out = new BufferedWriter(new OutputStreamWriter(
                                       new FileOutputStream(filenm), "UTF8"));
      out.write(html);
      out.close();
      // Registration happens only after a successful write, so a failed topic is printed to stderr
      // and gets no map entry.
      this.registerTopic(path, outFile.getAbsolutePath());
    }
    catch (Exception err)
    {
    	System.err.println("Error: " + err.getMessage());
    }
  }

  public String getTopicPath(String helpKey)
  { return helpTopics.get(helpKey);}
  
  public String getNoDataPath()
  { return helpDir + File.separator + "generalproperties.NoDataFound.html";}

  private void registerTopic(String helpKey, String fileName)
  {
    helpTopics.put(helpKey, fileName);
  }

  private List<HelpContentHandler> createHandlers()
  {
    List<HelpContentHandler> handlers = new ArrayList<HelpContentHandler>();
    handlers.add(new LinkContentHandler());
    handlers.add(new ImageContentHandler());
    handlers.add(new TableContentHandler());
    handlers.add(new ListContentHandler());
    handlers.add(new HeadingContentHandler());
    handlers.add(new ParagraphContentHandler());
    handlers.add(new StyleContentHandler());
    handlers.add(new AnchorContentHandler());
    handlers.add(new TextContentHandler());

    return handlers;
  }
}
