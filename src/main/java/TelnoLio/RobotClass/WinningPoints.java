/*
 * Scores an opponent's hand against the banker's, position by position, and stores each result on
 * the opponent's set with setSetPoint. Checkset drives the work. For each position it asks
 * FindExtraPoint for a bonus tied to special set types. When the two types match, it falls back to
 * GetFinalPoint, which compares card ranks or the dash-separated values from getStr. Negative
 * points favour the banker and positive ones the opponent. isAceStraightisBig decides whether an
 * ace-led run ending in a two counts with the ace low.
 */
package TelnoLio.RobotClass;

import TelnoLio.CardImageChinesePoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WinningPoints 
{
	SetofCards Bankerset;
	SetofCards Opponentset;
	boolean isAceStraightisBig;
	
	public WinningPoints(SetofCards Bankerset,SetofCards Opponentset,boolean isAceStraightisBig)
	{
		this.Bankerset=Bankerset;
		this.Opponentset=Opponentset;
		this.isAceStraightisBig=isAceStraightisBig;
	}
	
	/**
	 * Sorts the given list in place, highest rank first; any exception is only printed.
	 */
	private void RankYsCardShort_HtoL(ArrayList<CardImageChinesePoker> mylist)
	{
			 try 
			 {
		        Collections.sort(mylist,new Comparator()
		        {

		        public int compareRankDescending(CardImageChinesePoker o1, CardImageChinesePoker o2) 
		        {
		            if (o1.getRank() > o2.getRank()) 
		            {
		                return -1;
		            } 
		            else if (o1.getRank()< o2.getRank()) 
		            {
		                return 1;
		            } 
		            else 
		            {
		                return 0;
		            }
		        }
		       @Override
		       public int compare(Object o1, Object o2) 
		       {
		           return compareRankDescending((CardImageChinesePoker) o1,(CardImageChinesePoker)  o2);
		       }
		        });
		    }
		    catch(Exception ex)
		    {
		    	ex.printStackTrace();
		    }
	}
	
	public void Checkset()
	{
		// The loop covers as many positions as the banker has sets, so the opponent must have at
		// least as many or the array access fails.
		for(int i=0;i<Bankerset.getSetArry().length;i++)
		{
			int Bsettype=Bankerset.getSetArry()[i].getSettype();
			int Osettype=Opponentset.getSetArry()[i].getSettype();
			int ExtraPoint=0;
			ExtraPoint=FindExtraPoint(i,Bankerset.getSetArry()[i],Opponentset.getSetArry()[i]);
			
			if(Bsettype==Osettype)
			{
				// With equal types both sides reach the same bonus tier, and FindExtraPoint checks
				// the banker first, so a non-zero bonus here is negative. It moves to the opponent
				// only when the banker's first getStr value is lower; on an equal first value the
				// banker keeps it.
				if (ExtraPoint<0)//Banker set is higher than opponent
				{
					String[] Bcardsvalue=Bankerset.getSetArry()[i].getStr().split("-");
					String[] Ocardsvalue=Opponentset.getSetArry()[i].getStr().split("-");
					
					if(Integer.parseInt(Bcardsvalue[0])<Integer.parseInt(Ocardsvalue[0]))
					{
						ExtraPoint=-ExtraPoint;// opponent card value is greater than banker, so reverse value of extra point.
					}
				}
				
				int mult=GetFinalPoint(Bankerset.getSetArry()[i],Opponentset.getSetArry()[i]);
				// A bonus replaces the plain result; otherwise mult is -1, 1, or 0 for a tie.
				Opponentset.getSetArry()[i].setSetPoint(ExtraPoint==0?mult:ExtraPoint);
				
			}
			else if (Bsettype>Osettype) //mean Opponent set lower than Banker set
			{
				// A plain win counts one point unless a bonus replaces it; at position 1, for
				// example, banker type 8 against opponent type 5 gives -10.
				Opponentset.getSetArry()[i].setSetPoint(ExtraPoint==0?-1:ExtraPoint);
			}
			else if (Bsettype<Osettype)//opponent set is higher than Banker set
			{
				Opponentset.getSetArry()[i].setSetPoint(ExtraPoint==0?1:ExtraPoint);
			}
		}
	}
	
	/**
	 * Returns the bonus for special set types at a given position, negative when the banker holds
	 * it. Position 0 pays 3 for type 3. Position 1 pays 14, 10, 8 and 2 for types 9, 8, 7 and 6.
	 * Position 2 pays 7, 5 and 4 for types 9, 8 and 7. Any other position pays 0.
	 */
	int FindExtraPoint(int setindex,setcards Bankerset,setcards Opponentset)
	{
		int ExtraPoint=0;
		if(setindex==0)//for first set only
		{
			if(Bankerset.getSettype()==3)//banker is higher
			{
				ExtraPoint=-3;
			}
			else if(Opponentset.getSettype()==3)
			{
				ExtraPoint=3;
			}
			return ExtraPoint;
		}
		else if(setindex==1)
		{
			if(Bankerset.getSettype()==9)//banker is higher
			{
				ExtraPoint=-14;
			}
			else if(Opponentset.getSettype()==9)
			{
				ExtraPoint=14;
			}
			
			// Tiers are tried from type 9 down, and each later tier runs only while no bonus is
			// set, so the highest matching tier decides.
			if(ExtraPoint==0)
			{
				if(Bankerset.getSettype()==8)//banker is higher
				{
					ExtraPoint=-10;
				}
				else if(Opponentset.getSettype()==8)
				{
					ExtraPoint=10;
				}
			}
			
			if(ExtraPoint==0)
			{
				if(Bankerset.getSettype()==7)//banker is higher
				{
					ExtraPoint=-8;
				}
				else if(Opponentset.getSettype()==7)
				{
					ExtraPoint=8;
				}
			}
			
			if(ExtraPoint==0)
			{
				if(Bankerset.getSettype()==6)//banker is higher
				{
					ExtraPoint=-2;
				}
				else if(Opponentset.getSettype()==6)
				{
					ExtraPoint=2;
				}
			}
			
			return ExtraPoint;
		}
		else if(setindex==2)
		{
			if(Bankerset.getSettype()==9)//banker is higher
			{
				ExtraPoint=-7;
			}
			else if(Opponentset.getSettype()==9)
			{
				ExtraPoint=7;
			}
			
			if(ExtraPoint==0)
			{
			if(Bankerset.getSettype()==8)//banker is higher
			{
				ExtraPoint=-5;
			}
			else if(Opponentset.getSettype()==8)
			{
				ExtraPoint=5;
			}
			}
			
			if(ExtraPoint==0)
			{
			if(Bankerset.getSettype()==7)//banker is higher
			{
				ExtraPoint=-4;
			}
			else if(Opponentset.getSettype()==7)
			{
				ExtraPoint=4;
			}
			}
			
			return ExtraPoint;
		}
		return 0;
	}

	// Compares two sets of the same type: -1 if banker wins, 1 if opponent wins, 0 on a tie.
	int GetFinalPoint(setcards Bankerset,setcards Opponentset)
	{
		int setType=Bankerset.getSettype();
		// When called from Checkset both sets share this type; type 9 always ties here, so only a
		// bonus scores it.
		if(setType==9)
		{
			return 0;
		}
		
		ArrayList<CardImageChinesePoker> bList=Bankerset.getList();
		ArrayList<CardImageChinesePoker> oList=Opponentset.getList();
		
		// For these types the cards themselves are compared, highest rank first, after sorting the
		// lists that getList returns in place.
		if(setType==8 || setType==5 || setType==4 || setType==0)
		{
			RankYsCardShort_HtoL(bList);
			RankYsCardShort_HtoL(oList);
			
			if(setType==4)
			{
				// Under the ace-low rule, a list headed by rank 14 and ending in rank 2 is re-sorted lowest first. For
				// example, ranks 14,5,4,3,2 become 2,3,4,5,14 before the comparison.
				if(isAceStraightisBig==false)
				{
					if(bList.get(0).getRank()==14 && bList.get(bList.size()-1).getRank()==2)
					{
						RankYsCardShort_LtoH(bList);
					}
					
					if(oList.get(0).getRank()==14 && oList.get(oList.size()-1).getRank()==2)
					{
						RankYsCardShort_LtoH(oList);
					}
				}
			}
			
			// The first unequal rank decides, and the loop uses the banker's size. For example,
			// banker 2,3,4,5,14 (after the ace-low re-sort) against opponent 6,5,4,3,2 compares 2
			// with 6 first and returns 1.
			for(int i=0;i<bList.size();i++)
			{
				CardImageChinesePoker BC=bList.get(i);
				CardImageChinesePoker OC=oList.get(i);
				
				if(BC.getRank()>OC.getRank())
				{
					return -1;
				}
				else if(BC.getRank()<OC.getRank())
				{
					return 1;
				}
			}
		}
		else
		{
			// Other types are ranked by the dash-separated integers from getStr, compared in
			// order.
			String[] Bcardsvalue=Bankerset.getStr().split("-");
			String[] Ocardsvalue=Opponentset.getStr().split("-");
			
			for(int j=0;j<Bcardsvalue.length;j++)
			{
				int bvalue=Integer.parseInt(Bcardsvalue[j]);
				int Ovalue=Integer.parseInt(Ocardsvalue[j]);
				
				if(bvalue>Ovalue)
				{
					return -1;
				}
				else if(bvalue<Ovalue)
				{
					return 1;
				}
			}
		}
		
		return 0;
	}
	
	 /**
	  * Ascending counterpart of RankYsCardShort_HtoL; it moves a leading ace to the end, so the
	  * ace is compared last.
	  */
	 public void RankYsCardShort_LtoH(ArrayList<CardImageChinesePoker> mylist)
	 {
			 try 
			 {
		        Collections.sort(mylist,new Comparator()
		        {

		        public int compareRankAscending(CardImageChinesePoker o1, CardImageChinesePoker o2) 
		        {
		            if (o1.getRank() > o2.getRank()) 
		            {
		                return 1;
		            } 
		            else if (o1.getRank()< o2.getRank()) 
		            {
		                return -1;
		            } 
		            else 
		            {
		                return 0;
		            }
		        }
		       @Override
		       public int compare(Object o1, Object o2) 
		       {
		           return compareRankAscending((CardImageChinesePoker) o1,(CardImageChinesePoker)  o2);
		       }
		        });
		    }
		    catch(Exception ex)
		    {
		    	ex.printStackTrace();
		    }
    }
}
