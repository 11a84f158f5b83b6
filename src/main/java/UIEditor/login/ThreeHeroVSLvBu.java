/*
 * Builds one LoginHero for each HERO constant, in declaration order. The same index therefore
 * picks a hero and its portrait in getHero and getHeroImage. Each enum constant supplies a display
 * name, an animation path, a portrait file and lines of dialogue.
 */
package UIEditor.login;

import java.util.ArrayList;

/**
 * 三英战吕布
 * */
public final class ThreeHeroVSLvBu {

	/**
	 * 英雄路径
	 * */
	private HERO[] mActorPath;

	/**
	 * 英雄列表
	 * */
	private ArrayList<LoginHero> mHeros;

	public ThreeHeroVSLvBu() {
		init();
	}

	private void init() {
		// values() fixes the index order: 0 GUANYU, 1 LIUBEI, 2 ZHANGFEI, 3 LVBU.
		mActorPath = HERO.values();

		mHeros = new ArrayList<LoginHero>();
		for (int i = 0; i < mActorPath.length; i++) {
			LoginHero tempHero = new LoginHero(mActorPath[i].getActor());
			mHeros.add(tempHero);
		}
	}

	public final LoginHero getHero(int index) {
		// mHeros is set in the constructor, so the null branch is not taken after construction; an
		// out-of-range index makes ArrayList.get throw.
		return mHeros != null ? mHeros.get(index) : null;
	}

	/**
	 * 根据序号获取英雄头像
	 */
	public final String getHeroImage(int index) {
		// Unlike getHero, an index outside 0..3 returns null instead of throwing.
		return index >= 0 && index < mActorPath.length ? mActorPath[index]
				.getImage() : null;
	}

	/**
	 * 人物枚举
	 * */
	public enum HERO {
		GUANYU {

			@Override
			public String getName() {
				return "关  羽";
			}

			@Override
			public String getActor() {
				return "a6_wujiang1_zhandou";
			}

			@Override
			public String getImage() {
				return "u6_touxiang1.png";
			}

			@Override
			public String[] getTalk() {
				return new String[] { "哼，去汝性命，一刀足矣！" };
			}
		},
		LIUBEI {

			@Override
			public String getName() {
				return "刘  备";
			}

			@Override
			public String getActor() {
				return "a6_wujiang10_zhandou";
			}

			@Override
			public String getImage() {
				return "u6_touxiang63.png";
			}

			@Override
			public String[] getTalk() {
				return new String[] { "吕将军乃人中豪杰，为何要助纣为虐，认董贼作父？" };
			}
		},
		ZHANGFEI {

			@Override
			public String getName() {
				return "张  飞";
			}

			@Override
			public String getActor() {
				return "a6_wujiang3_zhandou";
			}

			@Override
			public String getImage() {
				return "u6_touxiang3.png";
			}

			@Override
			public String[] getTalk() {
				return new String[] { "呔，三姓家奴休得猖狂，来与你家张爷爷大战三百回合" };
			}
		},
		LVBU {

			@Override
			public String getName() {
				return "吕  布";
			}

			@Override
			public String getActor() {
				return "a6_wujiang15_zhandou";
			}

			@Override
			public String getImage() {
				return "u6_touxiang30.png";
			}

			// Every call builds a new array; LVBU is the only hero with two lines.
			@Override
			public String[] getTalk() {
				return new String[] {
						"大耳贼休得离间我父子，想过关先问过我手中方天画戟",
						"哼，螳臂当车，不自量力"
				};
			}
		};

		/**
		 * 姓名
		 * */
		public abstract String getName();

		/**
		 * 动画路径
		 * */
		public abstract String getActor();

		/**
		 * 头像路径
		 * */
		public abstract String getImage();

		/**
		 * 对话内容
		 * */
		public abstract String[] getTalk();

	}
}
