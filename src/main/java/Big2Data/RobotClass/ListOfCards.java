/*
 * Keeps eight listcards objects in one array, clears them all together and hands the array out or
 * swaps it in by reference.
 */
package Big2Data.RobotClass;

import java.util.Arrays;

public class ListOfCards {

    listcards ListArray[] ={new listcards(),new listcards(),new listcards(),new listcards(),
    new listcards(),new listcards(),new listcards(),new listcards()};

    public void ClaerSet()
    {
        for (int loop1 = 0 ; loop1<this.ListArray.length ; loop1++)
        {
             // Clears each slot in place, so anyone holding the array or its elements sees the
             // reset.
             this.ListArray[loop1].Cleardata();
        }
    }

    public ListOfCards(){
    }

    public listcards[] getListArry() {
        return ListArray;
    }

    public void setListArry(listcards[] ListArry) {
        this.ListArray = ListArry;
    }

    @Override
    public String toString() {
        return "ListofCards{" + "ListArry=" + Arrays.asList(ListArray).toString() + '}';
    }
}
