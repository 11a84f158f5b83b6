/*
 * An owned item that holds three arrays: rates, reward quantities and reward ids. Getters and
 * setters store and return the array references as given, and nothing here checks that the three
 * arrays have equal lengths.
 */
package prize.model;

import com.dorrano.items.owned.OwnedItem;

public class Lottey extends OwnedItem{
	

	private static final long serialVersionUID = 4358368956515269787L;
	private int[] rates;// -----概率
	private int[] rewardNums;//-----奖品数量
	private String[] rewards;//----奖品id(如：t_coin)
	
	public Lottey(String ref) {
		// All three arrays stay null until their setters are called.
		super(ref);
	}
	

	public int[] getRates() {
		return rates;
	}
	public int[] getRewardNums() {
		return rewardNums;
	}
	public String[] getRewards() {
		return rewards;
	}
	public void setRates(int[] rates) {
		this.rates = rates;
	}
	public void setRewardNums(int[] rewardNums) {
		this.rewardNums = rewardNums;
	}
	public void setRewards(String[] rewards) {
		this.rewards = rewards;
	}

	
}
