package com.zerog.ia.api.pub.registry;

import com.zerog.ia.installer.actions.Version;
import com.zerog.ia.installer.util.service.RegexEvaluatorWrapper;
import com.zerog.interfaces.util.regex.RegExprSyntaxException;

/**
 *
 * This class represents a set of criteria against which actual Software
 * objects can be compared.
 */

public class SoftwareObjectSearchCriteria
{
	/**
	* Returns an instance of this class specifying whether to search using
	* AND or OR logical functions.
	*
	* @param comparisonType The comparison type can be set to either
	* COMPARISON_TYPE_AND or COMPARISON_TYPE_OR.
	*/
	public SoftwareObjectSearchCriteria(int comparisonType) {
		this.comparisonType = comparisonType;
	}

	
  public SoftwareObjectSearchCriteria() {
    this(COMPARISON_TYPE_AND); 
  }

	//************ METHODS

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public String getVersion() {
		return version;
	}
	
	public int getComparisonType(){
		return comparisonType;
	}

	/**
	* @return true if the provided name, unique_id, location and version
	* match the criteria, combined with AND or OR according to the
	* comparison type
	*/

	public boolean matches(String name, String uniqueID, String location, String version) {
	  if (comparisonType == COMPARISON_TYPE_AND){
			return matchesName(name) &&
						 matchesUniqueID(uniqueID) &&
						 matchesLocation(location) &&
             matchesVersion(version);
		}
		
		return (this.name == null && this.uniqueID == null && this.location == null && this.version == null) ||
					 (this.name != null && matchesName(name)) ||
					 (this.uniqueID != null && matchesUniqueID(uniqueID)) ||
					 (this.location != null && matchesLocation(location)) ||
					 (this.version != null && matchesVersion(version));
	}

  private boolean matchesVersion(String version) {
    if (this.version == null){
  	  return true;
  	}

	  if (this.version.endsWith("+") && version != null){
  	  Version criteria = new Version();
    	Version actual = new Version();
	  	criteria.setVersionFromString(this.version.substring(0, this.version.length() - 1));
		  actual.setVersionFromString(version);
  		return criteria.isValid() && actual.isValid() && actual.compareTo(criteria) >= 0;
		}else if (this.version.endsWith("-") && version != null) {
		  Version criteria = new Version();
		  Version actual = new Version();
		  criteria.setVersionFromString(this.version.substring(0, this.version.length() - 1));
		  actual.setVersionFromString(version);
		  return criteria.isValid() && actual.isValid() && actual.compareTo(criteria) <= 0;
		}else {
		  Version criteria = new Version();		  
    	Version actual = new Version();
    	criteria.setVersionFromString(this.version);
	    actual.setVersionFromString(version);
		  if(criteria.isValid() && actual.isValid()) {
  		  return criteria.compareTo(actual) == 0;
      } else if(version != null){
        return(matchesRegex(version, this.version));
      } else {
        return false;
      }
    }
  }
  
	private boolean matchesUniqueID(String uniqueID) {
	  if (this.uniqueID == null){
	    return true;
	  }

    // unique ID check should be case insensitive.
    uniqueID = uniqueID == null ? null : uniqueID.toUpperCase();
   	if (uniqueID != null && this.matchesRegex(uniqueID,this.uniqueID.toUpperCase())){
  		return true;
  	}
  	return false;
	}

	private boolean matchesName(String name) {
	  if (this.name == null){
	    return true;
	  }

	  if (name != null && this.matchesRegex(name,this.name)){
		  return true;
		}
		return false;
	}

	private boolean matchesLocation(String location) {
	  if (this.location == null){
	    return true;
	  }

	  if (location != null && this.matchesRegex(location,this.location)){
		  return true;
		}
		return false;
	}

	private boolean matchesRegex(String input, String pattern) {
	
    if (pattern.equals("")){
  	if (!input.equals("")) return false;
  	}
    
      RegexEvaluatorWrapper msw = new RegexEvaluatorWrapper();
      try {
        if (msw.matches(input,pattern)) {
          return true;
        }
      } catch (RegExprSyntaxException iae) {
        return false;
      }
      return false;
  }
  

	//************ VARIABLES
	
	/**
	* Specifies a name criterion which must match in order for any entry to be listed.
	* This field may be set using regular expression syntax.
	* If null, no matching needs to be done on name field
	*/
	private String name; 
	
	/**
	* Specifies a unique id criterion which must match in order for any entry to be listed.
	* This field may be set using regular expression syntax.
	* If null, no matching needs to be done on uniqueID field
	*/
	private String uniqueID; 
	
	/**
	* Specifies a version criterion which must match in order for any entry to be listed.
	* This field may be set using regular expression syntax.
	* If null, no matching will be done on version field	
	*/
	private String version; 
	
	/**
	* Specifies a location criterion which must match in order for any entry to be listed.
	* This field may be set using regular expression syntax.
	* If null, no matching will be done on location field
	*/
	private String location; 
	
	private int comparisonType;

	//************ CONSTANTS
	
	/**
	* Set comparison_type to compare matches on 
	* all fields using the logical AND function
	*/
	public static final int COMPARISON_TYPE_AND = 1;

	/**
	* Set comparison_type to compare matches on 
	* all fields using the logical OR function
	*/
	public static final int COMPARISON_TYPE_OR  = 2;
}
