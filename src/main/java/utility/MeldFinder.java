package utility;

import game.Meld;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MeldFinder {

	/**
	 * Holds the cards and type (1 set, 2 run) of a meld found during extendMelds until the scan
	 * ends.
	 */
	class MeldCandidate {

		ArrayList cards;
		int type;
		
		public MeldCandidate( ArrayList cards, int type )
		{
			this.cards = cards;
			this.type = type;
		}

	}


	/**
	 * Moves single cards between the melds and the loose cards while that lowers the loose points,
	 * then lets each meld take one more loose card if it fits.
	 *
	 * @param melds
	 * @param _ptsHand loose cards
	 * @return the melds list
	 */
	ArrayList extendMelds(ArrayList melds, ArrayList _ptsHand )
	{
		boolean meldRemoved;
		ArrayList newMelds = new ArrayList(     );
		int pnts = 0;

		for ( int i = 0; i < _ptsHand.size(); i++ )
		{
			// Each rank counts at most 10 points, so pnts is the current loose value.
			pnts += Math.min( ((Card)_ptsHand.get( i )).getRank(), 10 );
		}

		for (int i = 0; i< melds.size(); )
		{
			meldRemoved = false; // reset boolean

			Meld meld = (Meld)melds.get( i );

			ArrayList mCards =  meld.getCards() ;

			// stops at the first card that is moved out of the meld
			for (int z= 0; z< mCards.size(); )
			{
				Card card = (Card)mCards.get( z );

				if ( meld.getType() == 2 ) // Run
				{
					ArrayList newCards = this.findSameRankSet( card, _ptsHand );

                    // At least two loose cards of the card's rank are needed, and the swap must
                    // lower the loose points.
                    if ( newCards == null  || !this.tryReplaceMeld( z, mCards, _ptsHand, pnts, newCards ))
					{
						z++;
						continue;
					}

					// This is checked before card z is removed, because canFormRunWithout needs
					// its index in the intact run.
					if ( !this.canFormRunWithout( z, mCards ) )
					{
						melds.remove( i );
						meldRemoved = true;
					}

					mCards.remove( z ); // remove card
					mCards.removeAll( _ptsHand ); // remove cut-off cards

					newMelds.add( new MeldCandidate( newCards, 1 ) ); // add Same Rank Set Meld
				}
				else if ( meld.getType() == 1 ) // Set
				{
					// The set card joins the loose cards only for the run search. findRun also
					// sorts _ptsHand in place.
					_ptsHand.add( card );
					// to check if this card can form a Run with pts holding

					ArrayList newCards = this.findRun( _ptsHand, true );
					_ptsHand.remove( card );

					if ( newCards == null  ||  !this.tryTakeMeld( mCards, _ptsHand, pnts, newCards ) )
					{
						z++;
						continue;
					}

					mCards.remove( z );

					// Without the card the set may drop below three, and then the whole meld is
					// removed.
					if ( !this.isSetOfSameRank( mCards ) )
					{
						melds.remove( i );
						meldRemoved = true;
					}

					newMelds.add( new MeldCandidate( newCards, 2 ) ); // add Run Meld
				}
				else
				{
					continue;
				}
				pnts = this.handValue( _ptsHand );
				break;
			}


            if ( !meldRemoved && meld.getType() == 2 ) // Run
			{
				for ( int c=0; c< _ptsHand.size(); c++ )
				{
					Card card = (Card)_ptsHand.get( c );
					mCards.add( card ); // add pts card

					// findRun sorts mCards in place. The size check demands that the whole run
					// plus the card form one run, not just part of it. The break below adds at
					// most one card per visit.
					ArrayList tmpCards = this.findRun( mCards, true );
					mCards.remove( card );
					if ( tmpCards != null  &&  mCards.size() + 1 == tmpCards.size() )
					{
						meld.getCards().add( card ); // add pts card

						// pnts follows _ptsHand so later tryReplaceMeld and tryTakeMeld calls
						// compare against the current loose points.
						pnts -= Math.min( card.getRank(), 10 );
						_ptsHand.remove( card );
						break;

					}

				}
			}
			else if ( !meldRemoved && meld.getType() == 1 ) // Set
			{
				for (int j=0; j < _ptsHand.size(); j++ )
				{
					Card card = (Card) _ptsHand.get( j );
					ArrayList tmpCards = this.findSameRankSet( card, mCards );
					if ( tmpCards != null  &&  mCards.size() + 1 == tmpCards.size() )
					{
						meld.getCards().add( card );
						pnts -= Math.min( card.getRank(), 10 );
						_ptsHand.remove( card );
						break;
					}
				}
			}
		
			// start over when a meld was taken out of the list
			if ( meldRemoved )
			{
				// Removing a meld shifts the later ones down, so the scan restarts from the first.
				i = 0;
			}
			else
			{
				i++;
			}


		}


		// New melds are appended only after the scan, so the loop never visits them.
		for ( int i = 0; i < newMelds.size(); i++ )
		{
			Meld meld = new Meld();
			meld.setCards( ((MeldCandidate)newMelds.get( i )).cards );
			meld.setType( ((MeldCandidate)newMelds.get( i )).type );
			melds.add( meld );
		}

		return melds;


	}

	/**
	 * Returns the cards of a meld that remain loose when the card at index is taken out.
	 */
	ArrayList cardsExcept( int index, ArrayList meldCards )
	{
		int endStart = 0;

		if ( meldCards.size() <= 4 )
		{
			endStart = 3;
		}
		else
		{
			endStart = meldCards.size() - 2;
		}


		ArrayList tmpCards = new ArrayList();

		// A front cut returns the cards before index, without it. A back cut returns index to the
		// end, with it. For 5 cards, index 0 or 1 is a front cut, 3 or 4 a back cut, and 2 returns
		// every card but that one. With 3 cards every index takes the last branch.
		if ( index < meldCards.size() - 3 )
		{
			// fill first
			for ( int i = 0; i < index; i++ )
			{
				tmpCards.add ((Card)meldCards.get( i ) );
			}

		}
		else if ( index >=  endStart )
		{
			// fill last
			for ( int x=index;  x< meldCards.size(); x++)
			{
				tmpCards.add( (Card)meldCards.get( x ) );
			}

		}
		else
		{
			// fill remaining
			tmpCards.addAll( meldCards );
			tmpCards.remove( index );
		}

		return tmpCards;

	}


	/**
	 * Takes newCards out of the meld and the loose cards and keeps the result if the loose points drop.
	 *
	 * @param meldCards
	 * @param _ptsHand
	 * @param ptsLost
	 * @param newCards
	 */
	boolean tryTakeMeld( ArrayList meldCards, ArrayList _ptsHand, int ptsLost, ArrayList newCards )
	{
		boolean keptTaken = false;

		// Take place of newCards and check if loose pts
		ArrayList tmpCards = new ArrayList();

		// A 4-card set still has three cards after giving one away, so its cards stay in the meld.
		// A meld of any other size breaks up, and its remaining cards turn loose.
		if ( meldCards.size() != 4 )
		{
			tmpCards.addAll( meldCards );
		}

		tmpCards.addAll( _ptsHand );
		tmpCards.removeAll( newCards );


		int pnts = 0;

		for ( int i = 0; i < tmpCards.size(); i++ )
		{
			pnts += Math.min( ((Card)tmpCards.get( i )).getRank(), 10 );
		}

		// Strictly fewer points are needed; on a tie the hand is left untouched. _ptsHand is
		// refilled in place so the caller's list sees the change.
		if ( ptsLost > pnts   )
		{
			_ptsHand.clear();

			for ( int x = 0; x < tmpCards.size(); x++ )
			{
				_ptsHand.add( tmpCards.get( x ) );
			}

			keptTaken = true;
		}

		return keptTaken;
	}


	boolean tryReplaceMeld( int z, ArrayList meldCards, ArrayList _ptsHand, int ptsLost, ArrayList newCards )
	{
		boolean keepReplace=false; 

		// Replace place of newCards and check if loose pts
		ArrayList tmpCards = this.cardsExcept( z, meldCards );

		tmpCards.addAll( _ptsHand );
		tmpCards.removeAll( newCards );

		int pnts = 0;

		for ( int i = 0; i < tmpCards.size(); i++ )
		{
			pnts += Math.min(  ((Card)tmpCards.get( i )).getRank(), 10 );
		}

		if ( ptsLost > pnts  )
		{
			_ptsHand.clear();

			for ( int x = 0; x < tmpCards.size(); x++ )
			{
				_ptsHand.add( tmpCards.get( x ) );
			}

			keepReplace = true;
		}

		return keepReplace;
	}

	/**
	 * Returns the cards of the same rank as card plus card itself, or null if fewer than two match.
	 */
	private ArrayList findSameRankSet( Card card, ArrayList cards )
	{
		ArrayList set = new ArrayList( 4 );

		for ( int i = 0; i < cards.size(); i++ )
		{
			if ( card.getRank() == ((Card)cards.get( i )).getRank() )
			{
				set.add( (Card)cards.get( i ) );
			}
		}

		// Two or more matches plus card itself make at least three cards.
		if ( set.size() >= 2 )
		{
			set.add( card );
			return set;
		}

		return null;
	}

	/**
	 * @param cards
	 * @param sortIt sort the cards first
	 * @return the first run of at least three cards, or null
	 */
	private ArrayList findRun( ArrayList cards, boolean sortIt )
	{
		// Sorting reorders the caller's list.
		if ( sortIt )
			Collections.sort( cards );	// By Rank

		ArrayList run = new ArrayList(  );
		int prevValue, counter;

		prevValue = -1;
		counter = 0;
		String prevSuit = "";
		for ( int i=0; i < cards.size(); i++ )
		{
			Card card = (Card)cards.get( i );

			// FIRST CARD
			if ( prevValue == -1 )
			{
				prevValue = card.getRank();
				
				counter++;
				prevSuit = card.getSuit();

				run.add( card );

				continue;
			}

			// Found next Card
			if ( card.getSuit().contentEquals( prevSuit ) &&   card.getRank() == prevValue + 1 )
			{
				prevValue = card.getRank();
				counter++;

				run.add( card );
			}
			else
			{
				if ( counter >= 3 )
				{
					return run;
				}
				else
				{
					prevValue = card.getRank();
					prevSuit = card.getSuit();

					run.clear();

					run.add( card );

					counter = 1;
				}
			}
		}	// End of FOR LOOP

		if ( counter >= 3 )
		{
			return run;
		}
		else
		{
			return null;
		}

	}

	/**
	 *
	 * @param cards
	 * @param sortIt sort the cards first
	 * @return the first set of at least three cards of one rank, or null
	 */
	private ArrayList findSet( ArrayList cards, boolean sortIt )
	{
		if ( sortIt )
				this.sortByRankDesc( cards );

		ArrayList set = new ArrayList();

		int prevValue, counter;

		prevValue = -1;
		counter = 0;


		for ( int i=0; i < cards.size(); i++ )
		{

			Card card = (Card)cards.get( i );


			// FIRST CARD
			if ( prevValue == -1 )
			{
				prevValue = card.getRank();

				counter++;

				set.add( card );

				continue;
			}
			
			// Found set
			if ( card.getRank() == prevValue )
			{
				
				counter++;
				set.add( card );
			}

			else
			{
				// A group of four equal ranks is returned whole, so findSet also picks up quads.
				if ( counter >= 3 )
				{
					return set;
				}
				else
				{
					prevValue = card.getRank();

					set.clear();

					set.add( card );

					counter = 1;
				}
			}
		}	// End of FOR LOOP

		if ( counter >= 3 )
		{
			return set;

		}
		else
		{
			return null;
		}

	}


	/**
	* Check a 4-of-a-kind. Cards are assumed to be sorted.
	*/
	private ArrayList findQuad( ArrayList cards, boolean sortIt )
	{
		if ( sortIt )
				this.sortByRankDesc( cards );

		ArrayList set = new ArrayList();

		int prevValue, counter;

		prevValue = -1;
		counter = 0;


		for ( int i=0; i < cards.size(); i++ )
		{

			Card card = (Card)cards.get( i );


			// FIRST CARD
			if ( prevValue == -1 )
			{
				prevValue = card.getRank();

				counter++;

				set.add( card );

				continue;
			}
			
			// Found next Card
			if ( card.getRank() == prevValue )
			{
				
				counter++;
				set.add( card );
			}

			else
			{
				// Only exactly four equal ranks count; a group of three is passed over.
				if ( counter == 4 )
				{
					return set;
				}
				else
				{
					prevValue = card.getRank();

					set.clear();

					set.add( card );

					counter = 1;
				}
			}
		}	// End of FOR LOOP

		if ( counter == 4 )
		{
			return set;

		}
		else
		{
			return null;
		}

	}


	/**
	 * Takes runs out of the cards first, then sets.
	 */
	ArrayList getMeldsRunFirst( ArrayList cards, boolean sortIt )
	{
		ArrayList melds = new ArrayList();
		ArrayList foundMeld;

		// RUN FIRST
		foundMeld = this.findRun( cards, sortIt );
		while ( foundMeld != null )
		{
			
			// Found cards leave the caller's list, so only deadwood remains there. Each meld takes
			// at least three cards, so the loop ends.
			cards.removeAll( foundMeld );

			Meld meld = new Meld();
			meld.setCards( foundMeld );
			meld.setType( 2 );
			melds.add( meld );

			foundMeld = this.findRun( cards, sortIt );
		}


		// SET IS SECOND
		foundMeld = this.findSet( cards, sortIt );
		while ( foundMeld != null )
		{
			
			cards.removeAll(foundMeld);

			Meld meld = new Meld();
			meld.setCards( foundMeld );
			meld.setType( 1 );

			melds.add( meld );
			foundMeld = this.findSet( cards, sortIt );
		}


		return melds;
	}



	/**
	 * Takes sets out of the cards first, then runs.
	 */
	ArrayList getMeldsSetFirst( ArrayList cards , boolean sortIt)
	{
		ArrayList melds = new ArrayList();
		ArrayList foundMeld;

		foundMeld = this.findSet( cards, sortIt );
		while ( foundMeld != null )
		{
			cards.removeAll( foundMeld );
			Meld meld = new Meld();
			meld.setCards( foundMeld );
			meld.setType( 1 );
			melds.add( meld );

			foundMeld = this.findSet( cards, sortIt );
		}

		// RUN SECOND
		foundMeld = this.findRun( cards, sortIt );
		while ( foundMeld != null )
		{
			
			cards.removeAll( foundMeld );

			Meld meld = new Meld();
			meld.setCards( foundMeld );
			meld.setType( 2 );
			melds.add( meld );

			foundMeld = this.findRun( cards, sortIt );
		}

		return melds;
	}

	/**
	 * Sorts the cards by rank, highest first.
	 */
	public void sortByRankDesc( ArrayList Cards )
	{
		//sort deck by accessing comparator instance
		Collections.sort(Cards, new Comparator(){

			public int compare( Object obj1, Object obj2)
			{
				// Equal ranks compare as 0, and Collections.sort is stable, so those cards keep
				// their order.
				return byRankDesc( (Card) obj1, (Card) obj2 );
			}

			public int byRankDesc( Card arg0, Card arg1 )
			{
				if ( arg0.getRank() > arg1.getRank())
				{
					return -1;
				}
				else
				{
					if ( arg0.getRank() < arg1.getRank())
					{
						return 1;
					}
				}
				return 0;
			}

		});	

	}

	/**
	 * Calculate the deadwood value of a hand.
	 */
	public int handValue( ArrayList cards ){
		int value = 0;
		// A null element ends the sum early, and the points counted so far are returned.
		try{
		for ( int i = 0; i < cards.size(); i++)
		{
			// Example: ranks 13, 7 and 2 count 10 + 7 + 2 = 19.
			value += Math.min( ((Card)cards.get( i )).getRank(), 10 );
		}
		return value;

		} catch ( NullPointerException e )
		{
			e.printStackTrace();
			return value;
		}

	}






	ArrayList resolveTwoMelds( ArrayList melds, ArrayList aPtsHand  )
	{
		Meld meld1 = (Meld)melds.get( 0);
		Meld meld2 = (Meld)melds.get( 1);

		//special 2 Meld case where both melds are Quads
		if ( meld1.getCards().size() == 4 && meld2.getCards().size() == 4 && meld1.getType() == 1 && meld2.getType() == 1 )
		{
			//1st Try Special 3rd-Card Match Case

			ArrayList meld1Cards = meld1.getCards();
			ArrayList meld2Cards = meld2.getCards();

			for ( int i = 0; i < aPtsHand.size(); i++ )
			{
				
				Card cardDraw = (Card)aPtsHand.get( i );

				for ( int j = 0; j < meld1Cards.size(); j++ )
				{
					Card cardA = (Card)meld1Cards.get( j );

					if ( cardDraw.getSuit().equals( cardA.getSuit() ) )
					{
						// Example: a loose 5 of a suit, cardA the 6 of that suit and cardB the 4
						// give the run 4, 5, 6. The findRun check below rejects gaps such as draw
						// 8, cardA 6, cardB 5.
						if ( cardDraw.getRank() + 1 == cardA.getRank() || cardDraw.getRank() + 2 == cardA.getRank() ||
										cardDraw.getRank() - 1 == cardA.getRank() || cardDraw.getRank() - 2 == cardA.getRank() )
						{
							for ( int h = 0; h < meld2Cards.size(); h++ )
							{
								Card cardB = (Card)meld2Cards.get( h );

								if ( cardA.getSuit().equals( cardB.getSuit() ) )
								{
									if ( cardA.getRank() - 1 == cardB.getRank() || cardA.getRank() - 2 == cardB.getRank() )
									{
										// Draw a Card from Discard Pile, create Run, and Discard a Card in Set 1 or 2
										Meld newMeld = new Meld();

										newMeld.addCard( cardDraw ).addCard( cardA ).addCard( cardB );

										if ( this.findRun(  newMeld.getCards() , true) != null )
										{
											newMeld.setType( 2 ); // set type Run
											
											// Discard a Card From Set
											meld1Cards.remove( cardA );
											meld2Cards.remove( cardB );

											melds.add( newMeld );
											return melds;

										}

									}

								}
							}
						}
					}
				}

			}

		}
		else if ( meld1.getCards().size() >= 4 && meld2.getCards().size() >= 4 && meld1.getType() == 2 && meld2.getType() == 2 )
		{

			//2 Melds
			// Try Same Rank Set Meld first
			if ( meld2.getCards().size() != meld1.getCards().size() && meld2.getCards().size() > meld1.getCards().size() )
			{
				//swap 2 Melds
				Collections.swap( melds, 0, 1 );
				meld1 = (Meld)melds.get( 0 );
				meld2 = (Meld)melds.get( 1 );
			}


			Meld newMeld;

			newMeld = this.findSetFromHand( meld1.getCards(), aPtsHand );
			if ( newMeld != null )
			{
				melds.add( newMeld );
				return melds;
			}

			newMeld = this.findSetFromHand( meld2.getCards(), aPtsHand );
			if ( newMeld != null )
			{
				melds.add( newMeld );
				return melds;
			}
			// Try Three of Each Meld->Meld;
			if ( aPtsHand.size() > 0 )
			{
				ArrayList meld1Cards = meld1.getCards();
				ArrayList meld2Cards = meld2.getCards();

				// These are the same end ranges as in findSetFromHand. For a 5-card run, indices 0
				// to 1 and 3 to 4 qualify, since cutting there still leaves three cards.
				int loops1Max = meld1Cards.size() - 4 ;
				int loops1Min = (meld1Cards.size() == 4) ? 3 : meld1Cards.size() - 2;

				int loops2Max = meld2Cards.size() - 4 ;
				int loops2Min = (meld2Cards.size() == 4) ? 3 :  meld2Cards.size() - 2;

				// When both runs have five cards, the second may only give up its first or last
				// card, so it keeps four.
				if (meld1Cards.size() == 5 && meld2Cards.size() == 5){  loops2Max = 0;loops2Min = meld2Cards.size()-1;}

				int pnts = 0;
				for ( int a = 0;  a < aPtsHand.size(); a++ )
				{
					pnts += Math.min( ((Card)aPtsHand.get( a )).getRank(), 10 );
				}




				for ( int i = 0; i < meld1Cards.size(); i++ )
				{
					if ( i <=  loops1Max || i >= loops1Min  )
					{
						
						for ( int j = 0; j < meld2Cards.size(); j++ )
						{
							if ( j <=  loops2Max || j >= loops2Min  )
							{
								
								if (  ((Card)meld1Cards.get( i )).getRank() == ((Card)meld2Cards.get( j )).getRank() )
								{
									for ( int h = 0; h < aPtsHand.size(); h++ )
									{
										if ( ((Card)meld2Cards.get( j )).getRank() == ((Card)aPtsHand.get( h )).getRank() )
										{
											ArrayList newCards = new ArrayList();

											// collect the cards each meld loses and their value
											int value =  this.collectLooseCards( i, loops1Max, loops1Min, meld1Cards, newCards );

											value +=  this.collectLooseCards( j, loops2Max, loops2Min, meld2Cards, newCards );
											
											
											// This builds the new deadwood value: the cut-off meld
											// cards plus every loose card except the one joining
											// the set, matched by its string form. It must end up
											// below pnts.
											for ( int y = 0; y < aPtsHand.size(); y++ )
											{
												if ( !((Card)aPtsHand.get( y )).toString().equals( ((Card)aPtsHand.get( h )).toString()  ) )
												{
													value += Math.min( ((Card)aPtsHand.get( y )).getRank(), 10 );
												}
											}
											
											if ( pnts > value )
											{
												// Make Meld
												newMeld = new Meld();
												newMeld.addCard( (Card)meld1Cards.get( i ) ).addCard( (Card)meld2Cards.get( j ) ).addCard( (Card)aPtsHand.get( h ) );
												
												newMeld.setType( 1 ); // Set Type
												

												meld1Cards.removeAll( newCards );

											
												meld2Cards.removeAll( newCards );


												melds.add( newMeld );
												return melds;
											}
										}
									}

								}
							}
						}
					}
				}
			}
		}
		else if (  meld2.getCards().size() >= 4 && meld1.getCards().size() <= 3 && meld2.getType() == 2 ||
						meld1.getCards().size() >= 4  && meld2.getCards().size() <= 3 && meld1.getType() == 2  )
		{
		

			if (  meld2.getCards().size() >= 4  )
			{
				Meld testnewMeld = this.findSetFromHand( meld2.getCards(), aPtsHand );
				if ( testnewMeld != null )
				{
					melds.add( testnewMeld );
					return melds;
				}
			}

			if ( meld1.getCards().size() >= 4  )
			{
				Meld testnewMeld = this.findSetFromHand( meld1.getCards(), aPtsHand );
				if ( testnewMeld != null )
				{
					melds.add( testnewMeld );
					return melds;
				}
			}
		}
		else
		{	
			// Any other shape of two melds is handled by extendMelds.
			return this.extendMelds( melds, aPtsHand );
			
		}
		return melds;


	}




	/**
	 * Find the combination of melds in the deadwood that minimize its value.
	 */
	public ArrayList bestMelds( ArrayList cards ){

		ArrayList bestMelds = new ArrayList(  );

		ArrayList cards1 = new ArrayList(  );
		// Each strategy works on its own copy so both start from the same hand.
		cards1.addAll( cards );
		ArrayList setFirst = this.getMeldsSetFirst( cards1, true );
		int val1 = this.handValue( cards1 );


		ArrayList cards2 = new ArrayList(  );
		cards2.addAll( cards );
		ArrayList runFirst = this.getMeldsRunFirst( cards2, true );

		int val2 = this.handValue( cards2 );

		// On a tie the run-first result is used.
		if ( val1 < val2 )
		{
			if ( setFirst.size() == 3 )
			{
				bestMelds = this.extendMelds( setFirst, cards1 );
			}
			else if ( setFirst.size() == 2 )
			{
				bestMelds = this.resolveTwoMelds( setFirst, cards1 );
			}
			else
			{
				// With neither two nor three set-first melds, the run-first result is extended
				// instead.
				bestMelds = this.extendMelds( runFirst, cards2 );
			}

		}
		else
		{
			if ( runFirst.size() == 3 )
			{
				bestMelds = this.extendMelds( runFirst, cards2 );
			}
			else if ( runFirst.size() == 2 )
			{
				bestMelds = this.resolveTwoMelds( runFirst, cards2 );
			}
			else
			{
				bestMelds = this.extendMelds( runFirst, cards2 );
			}
			
		}

		return bestMelds;

	}

	/**
	 * Find the combination of melds in the deadwood that minimize its value.
	 */
	public ArrayList findOptimalMelds( ArrayList cards )
	{
		ArrayList quadMelds = new ArrayList(  );
		ArrayList cardsFirst;

		// FIRST QUADS
		cardsFirst = this.findQuad( cards, true  );
		while ( cardsFirst != null )
		{
			cards.removeAll( cardsFirst );

			Meld meld = new Meld();
			meld.setCards( cardsFirst );
			if ( cardsFirst.size() == 4 )
				meld.markQuad();
			meld.setType( 1 );
			quadMelds.add( meld );

			cardsFirst = this.findQuad( cards, true );
		}

		ArrayList dupe1 = new ArrayList(  );
		dupe1.addAll( cards );
		ArrayList setFirst = this.getMeldsSetFirst( dupe1, true );
		int val1 = this.handValue( dupe1 );


		ArrayList dupe2 = new ArrayList(  );
		dupe2.addAll( cards );
		ArrayList runFirst = this.getMeldsRunFirst( dupe2, true );

		int val2 = this.handValue( dupe2 );

		ArrayList newSet;

		if ( val1 < val2 )
		{
			newSet   =  new ArrayList( setFirst );

		}
		else
		{
			newSet =   new ArrayList( runFirst );

		}

		// Add Quads to Beginning of New Set
		newSet.addAll( 0, quadMelds );

		return newSet;
	}



	/**
	 * Looks for a card at either end of a meld that forms a set with the loose cards;
	 * the cards from that end are taken out of the meld.
	 *
	 * @param _handCards meld cards
	 * @param looseCards
	 * @return the new set meld, or null
	 */
    Meld findSetFromHand( ArrayList _handCards, ArrayList looseCards )
	{
		int start, end;
		ArrayList cardsToAdd = new ArrayList();
		// end and start mark the two ends of the meld where a card can be cut while at least three
		// cards stay. A 4-card meld allows only index 0 or 3. A 6-card meld allows indices 0 to 2
		// and 4 to 5.
		end = _handCards.size() - 4;
		if ( _handCards.size() == 4 )
		{
			start = 3;
		}
		else
		{
			start =   _handCards.size() - 2;
		}

		for ( int i=0; i < _handCards.size(); i++ )
		{

			if ( i <=  end || i >= start  )
			{


				Card cardA = (Card)_handCards.get( i );

				cardsToAdd.clear();

				cardsToAdd.add( cardA ); // add 1st card

				for ( int j = 0; j < looseCards.size(); j++ )
				{
					Card cardB = (Card)looseCards.get( j );

					if ( cardA.getRank() == cardB.getRank() )
					{
						cardsToAdd.add( cardB );

					}
				}

				// This needs the meld card plus at least two loose cards of its rank.
				if ( cardsToAdd.size() >= 3 )
				{
					ArrayList newCards = new ArrayList(  );

					// The cut takes the cards from the start up to i, or from i to the end,
					// matching the end ranges.
					if ( i <= end )
					{
						for ( int x = 0; x <= i; x++ )
						{
							newCards.add( (Card)_handCards.get( x ) );
						}
					}
					else if ( i >=  start )
					{
						for ( int x = i; x < _handCards.size(); x++ )
						{
							newCards.add( (Card)_handCards.get( x ) );
						}
					}

					_handCards.removeAll( newCards );

					Meld newMeld = new Meld();

					newMeld.setCards( cardsToAdd );
					newMeld.setType( 1 );

					return newMeld;
				}

			}
		}

		return null;

	}
	
	/**
	 * Adds the card at i and the cards it cuts off from the meld to looseCards.
	 *
	 * @return the value of the cut off cards, without the card at i
	 */
	int collectLooseCards( int i, int maxLimit, int minLimit, ArrayList meld1Cards, ArrayList looseCards )
	{
		int valueLost = 0;

		// With i outside both end ranges nothing is added and 0 is returned.
		if ( i <=  maxLimit || i >= minLimit  )
		{

			if ( i <=  maxLimit )
			{
				// The card at i moves to the new set, so only the cards cut off with it add to
				// valueLost.
				looseCards.add( (Card)meld1Cards.get( i ) );
				for ( int j = 0; j < i; j++ )
				{

					looseCards.add( (Card)meld1Cards.get( j ) );
					valueLost += Math.min( ((Card)meld1Cards.get( j )).getRank(), 10 );
				}
			}
			else
			{
				looseCards.add( (Card)meld1Cards.get( i ) );
				for ( int l = i + 1; l < meld1Cards.size(); l++ )
				{
					looseCards.add( (Card)meld1Cards.get( l ) );
					valueLost += Math.min( ((Card)meld1Cards.get( l )).getRank(), 10 );
				}
			}
		}
		return valueLost;

	}


	/**
	 * True if there are at least three cards and all have the same rank.
	 */
	public boolean isSetOfSameRank( ArrayList _ptsHand )
	{
		if ( _ptsHand.size() < 3 )
		{
			return false;
		}

		// Comparing neighbours is enough, since equal ranks chain.
		for ( int i=0; i < _ptsHand.size() - 1; i++ )
		{
			int val1 = ((Card)_ptsHand.get( i )).getRank();
			int val2 = ((Card)_ptsHand.get( i+1 )).getRank();
			if (val1 != val2) return false;
		}
		return true;
	}

	/**
	 * True if at least three consecutive cards remain when the card at z is left out.
	 */
	public boolean canFormRunWithout( int z, ArrayList cardsToAdd )
	{
		int runs = 0;

		if ( cardsToAdd.size() < 3 )
		{
			return false;
		}

		// Only positions are counted, not ranks, so cardsToAdd must already be a run in order.
		// With 5 cards and z = 2 the longest stretch is 2 and the result is false. With 6 cards
		// and z = 2 it is 3 and the result is true.
		for ( int i = 0; i < cardsToAdd.size(); i++ )
		{

			if ( i == z )
			{
				// reset
				runs = 0;
			}
			else
			{
				runs++;
			}

			if ( runs >= 3 )
			{
				return true;
			}
		}
		return false;
	}

	// The name MeldManager calls
	public ArrayList findMelds( ArrayList cards ){
		return bestMelds( cards );
	}
}
