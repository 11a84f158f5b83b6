package services;

import com.dorrano.event.IEventListener;
import com.dorrano.tasks.net.Remoting;
import com.dorrano.tasks.services.Service;

/**
 * Asks the game server for the reward each country gives a new role. The answer's data maps "1",
 * "2" and "3" (Wei, Shu, Wu) to the counts as strings; the callers store them in the fields below.
 */
public class CountryInfoService extends Service {

	public static int rewardWei;
	public static int rewardShu;
	public static int rewardWu;

	public CountryInfoService(IEventListener onSuccess, IEventListener onFail) {
		super(Service.CUSTOM_SERVICE, onSuccess, onFail, Remoting.RemotingMethod.POST);
		this.command = "service.country.countryInfo";
	}
}
