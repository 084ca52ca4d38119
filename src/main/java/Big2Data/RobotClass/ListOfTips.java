/*
 * Keeps eight listTips objects in one array, clears them all together with ClearTips and hands the
 * array out or replaces it by reference.
 */
package Big2Data.RobotClass;

import java.util.Arrays;

public class ListOfTips {
    
    listTips ListTips[] = {new listTips(),new listTips(),new listTips(),new listTips(),new listTips(),new listTips(),
    new listTips(),new listTips()};
    
    public void ClearTips()
    {
        for (int loop1 = 0 ; loop1<ListTips.length ; loop1++)
        {
           ListTips[loop1].Cleardata();
        }
    }
    
    public ListOfTips(){
    }

    public listTips[] getListTips() {
        return ListTips;
    }

    public void setListTips(listTips[] ListTips) {
        // Stores the caller's array itself, and ClearTips then walks that array's length, whatever
        // it is.
        this.ListTips = ListTips;
    }

    @Override
    public String toString() {
        return "ListOfTips{" + "ListTips=" + Arrays.asList(ListTips).toString() + '}';
    }
    
}
