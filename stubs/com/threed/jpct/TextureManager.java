// Stand-in for the 3D engine: the texture registry, names mapped to textures and ids.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();
	private final Map<String, Integer> ids = new HashMap<>();
	private final List<Texture> textures = new ArrayList<>();

	public static TextureManager getInstance() {
		return instance;
	}

	public synchronized void addTexture(String name, Texture texture) {
		if (ids.containsKey(name)) throw new IllegalArgumentException("texture already added: " + name);
		ids.put(name, textures.size());
		textures.add(texture);
	}

	public synchronized boolean containsTexture(String name) {
		return ids.containsKey(name);
	}

	public synchronized Texture getTexture(String name) {
		Integer id = ids.get(name);
		return id == null ? null : textures.get(id);
	}

	public synchronized int getTextureID(String name) {
		Integer id = ids.get(name);
		return id == null ? -1 : id;
	}
}
