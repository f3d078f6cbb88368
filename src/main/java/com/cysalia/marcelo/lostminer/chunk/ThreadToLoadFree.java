package com.cysalia.marcelo.lostminer.chunk;

import com.cysalia.marcelo.lostminer.game.ManageChunks;
import com.cysalia.marcelo.lostminer.globalvalues.ChunkValues;
import com.cysalia.marcelo.lostminer.globalvalues.OtherTipos;
import com.cysalia.marcelo.lostminer.mobs.MyMobsList;
import com.cysalia.marcelo.lostminer.mobs.actions.TraderInvent;
import com.cysalia.marcelo.lostminer.multiplayer.MultiPlayer;
import com.cysalia.marcelo.lostminer.utils.ClassContainer;
import com.cysalia.marcelo.lostminer.utils.Locks;
import com.cysalia.marcelo.lostminer.utils.MLogger;
import com.cysalia.marcelo.lostminer.utils.SDManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * One instance can be retargeted with setToSync and run again, so its fields hold only the
 * settings for the next run.
 */
public class ThreadToLoadFree implements Runnable
{
	/**
	 * Set only by setToReceveidMultiPlayer; the constructor, setToSync and the end of run clear
	 * it.
	 */
	private boolean receveidMpLoad = false;
	private boolean sync = false;
	private TerrainGenerator gn; //gerenciador de terreno
	/**
	 * Group index: picks the lock, the file name "<qual_grupo>.dat" and the first column,
	 * qual_grupo * CHUNKPERGRUPO.
	 */
	private int qual_grupo;

	public ThreadToLoadFree(final ManageChunks cv, final TerrainGenerator gn, final int qual_grupo)
	{
		this.gn = gn;
		this.qual_grupo = qual_grupo;
		this.receveidMpLoad = false;
	}


	/**
	 * Clears the received flag, so a retargeted instance does not inherit the previous run's
	 * multiplayer bracketing.
	 */
	public void setToSync(final TerrainGenerator gn, final int qual_grupo)
	{
		this.gn = gn;
		this.qual_grupo = qual_grupo;
		this.receveidMpLoad = false;
		this.sync = true;
	}

	/**
	 * Has to be called after the constructor or setToSync, since both reset the flag.
	 */
	public void setToReceveidMultiPlayer()
	{
		this.receveidMpLoad = true;
	}

	@Override
	public void run()
	{
		try
		{
			// Started before the isGoodToLoad check, so the matching finish call below runs
			// whether or not the group is loaded.
			if (receveidMpLoad)
			{
				ClassContainer.cv.iniciouLoadArquivoRecebido(qual_grupo);
			}
			if (ClassContainer.cv.isGoodToLoad(qual_grupo))
			{
				ClassContainer.cv.startProcessingAdd(qual_grupo); //indica que o grupo deste chunk esta sendo carregado
				synchronized (Locks.locks[qual_grupo])
				{

					// When this returns false (client still waiting, or a read error), the group
					// is not marked ready.
					if (loadGrupoChunk())
					{ //carrega um grupo inteiro em todoschunks[X][começo*quantidade cada grupo]
						ClassContainer.cv.setReadyAdd(qual_grupo);
					}
				}
			}
			if (receveidMpLoad)
			{
				ClassContainer.cv.terminouLoadArquivoRecebido(qual_grupo);
			}
			// Cleared so a reused instance does not repeat the received-file notifications.
			receveidMpLoad = false;


			//tentando limpar melhorar
			try
			{
				finalize();
			}
			catch (final Throwable e)
			{
				e.printStackTrace();
			}
		}
		catch (final Exception e)
		{
			// Also reached by NumberFormatException from any malformed or missing line, because
			// Integer.valueOf and Byte.valueOf throw it on null or bad text.
			MLogger.println("ERROR LOADING CHUNK " + qual_grupo);
			if (receveidMpLoad)
			{
				ClassContainer.cv.terminouLoadArquivoRecebido(qual_grupo);
				receveidMpLoad = false;
			}
			//limpando o arquivo
			if (MultiPlayer.ehCliente())
			{
				// The broken file is removed first so the next attempt does not parse it again
				// while the fresh copy is requested.
				final File f = new File(SDManage.getFileDir(qual_grupo + ".dat"));
				if (f.exists())
					f.delete();
				MultiPlayer.askWorldFile(qual_grupo);
			}
		}
	}

	/**
	 * Returns true when the group columns were filled from disk or generated, false when a client
	 * must wait or an IOException occurred; parse exceptions propagate to run.
	 */
	public boolean loadGrupoChunk()
	{
		// For example, with CHUNKPERGRUPO of 4 and qual_grupo 3, comeco is 12 and the group fills
		// columns 12 to 15 of every row.
		final int comeco = qual_grupo * ChunkValues.CHUNKPERGRUPO; //para ver qual é o comeco dos chunkds que vai se guardar nesta lengte

		final File f = new File(SDManage.getFileDir(qual_grupo + ".dat"));
		boolean exists = f.exists();

		if (exists)
		{
			// A file of 10000 bytes or less counts as missing: it is deleted and the code falls to
			// the request or regenerate branch.
			exists = (f.length() > 10000); //com uns 10000 bytes ja deu para ver que o arquivo esta OK
			if (!exists)
			{
				f.delete(); //excluir! nao serve tentar eprocurar
				MLogger.println("NAO TEM! " + f.getName());
			}
		}

		if (exists)
		{
			MLogger.println("carregando CHUNK " + qual_grupo + " do disco!!!!");
			FileReader fr = null;
			BufferedReader br = null;
			try
			{
				fr = new FileReader(f);
				br = new BufferedReader(fr);
				int coloca = 0;

				// Records are stored row by row, and within a row column by column, so this loop
				// order must match the writer's order.
				for (int linha = 0; linha < ChunkValues.MCHUNKS; linha++)
				{
					for (int coluna = 0; coluna < ChunkValues.CHUNKPERGRUPO; coluna++)
					{
						coloca = coluna + comeco; //onde coloca a coluna no grupo

						MatrixChunk chunk = MatrixChunkFuncs.criaMatrixChunk(linha, coloca);
						chunk.id = Integer.valueOf(br.readLine());
						chunk.I = Integer.valueOf(br.readLine());
						chunk.J = Integer.valueOf(br.readLine());
						chunk.o = Byte.valueOf(br.readLine());
						// A negative o read from the file is clamped to 0.
						if (chunk.o < 0)
						{
							chunk.o = 0; //arrumar isso!
						}
						chunk.fornos = Byte.valueOf(br.readLine());
						chunk.ultimotiquevisto = Long.valueOf(br.readLine());
						chunk.temSpawnMob = Integer.valueOf(br.readLine());

						// Each flag takes one line; only the value 1 means true, any other number
						// means false.
						final boolean tem_objetos = (Byte.valueOf(br.readLine()) == 1);
						final boolean tem_agua = (Byte.valueOf(br.readLine()) == 1);
						final boolean tem_plants = (Byte.valueOf(br.readLine()) == 1);
						final boolean tem_trum = (Byte.valueOf(br.readLine()) == 1);
						final boolean tem_time = (Byte.valueOf(br.readLine()) == 1);

						final boolean temMobs = (Byte.valueOf(br.readLine()) == 1);
						if (temMobs)
						{
							final int tam_mobs = Integer.valueOf(br.readLine()); //le a quantidade de mobs que tem
							chunk.mobs = new MyMobsList();
							synchronized (chunk.mobs)
							{
								for (int j = 0; j < tam_mobs; j++)
								{
									//numero,posX,posY,posZ,tempo,tempo_aux,moby,moby_aux,maxmoby
									br.mark(10);

									final String numeroS = br.readLine();
									final String posXS = br.readLine();
									final String posYS = br.readLine();
									final String posZS = br.readLine();
									final String tempoS = br.readLine();
									final String tempo_auxS = br.readLine();
									final String mobyS = br.readLine();
									final String moby_auxS = br.readLine();
									final String maxmobyS = br.readLine();

									final String es_trader = br.readLine();
									// Any value other than "true" or "false" means an invalid
									// record: the reader goes back to the mark, j jumps to
									// tam_mobs to end the loop, and the rewound lines are read as
									// the chunk's next fields.
									if ("true".equals(es_trader) || "false".equals(es_trader))
									{
										//então tá bonzinho! testei
									}
									else
									{
										//registro de mob invalido: volta ao ponto marcado e para de ler mobs
										MLogger.println("TEVE ERRO NO LOADING DE MOBS AQUI!");
										br.reset();
										j = tam_mobs;
										continue;
									}

									final int numero = Integer.valueOf(numeroS);
									final int posX = Integer.valueOf(posXS);
									final int posY = Integer.valueOf(posYS);
									final int posZ = Integer.valueOf(posZS);
									final long tempo = Long.valueOf(tempoS);
									final long tempo_aux = Long.valueOf(tempo_auxS);
									final int moby = Integer.valueOf(mobyS);
									final int moby_aux = Integer.valueOf(moby_auxS);
									final int maxmoby = Integer.valueOf(maxmobyS);

									TraderInvent trader = null;
									// A trader adds two constructor values, four totals and then
									// six lines per slot, for compra.length slots.
									if (Boolean.valueOf(es_trader))
									{
										final int i1 = Integer.valueOf(br.readLine());
										final int i2 = Integer.valueOf(br.readLine());
										trader = new TraderInvent(i1, i2);
										trader.Xtotal = Integer.valueOf(br.readLine());
										trader.S1 = Integer.valueOf(br.readLine());
										trader.Stotal = Integer.valueOf(br.readLine());
										trader.itens_n = Integer.valueOf(br.readLine());
										final int lim = trader.compra.length;
										for (int k = 0; k < lim; k++)
										{
											trader.compra[k] = Boolean.valueOf(br.readLine());
											trader.packq[k] = Integer.valueOf(br.readLine());
											trader.qInterna[k] = Integer.valueOf(br.readLine());
											trader.id[k] = Integer.valueOf(br.readLine());
											trader.ehBox[k] = Boolean.valueOf(br.readLine());
											trader.preco[k] = Integer.valueOf(br.readLine());
										}
									}
									chunk.mobs.insert_beginning(numero, posX, posY, posZ, tempo, tempo_aux, moby, moby_aux, maxmoby, trader);
								}
							}
						}

						// Optional arrays are allocated before the cell loop because that loop
						// writes into them.
						if (tem_objetos)
						{
							MatrixChunkFuncs.inicializaObjs(chunk);
						}
						if (tem_agua)
						{
							MatrixChunkFuncs.inicializaWater(chunk);
						}
						if (tem_plants)
						{
							MatrixChunkFuncs.inicializaPlants(chunk);
						}
						if (tem_time)
						{
							MatrixChunkFuncs.inicializaTimes(chunk);
						}


						//extrahindo dados no for
						boolean temAguaEmb = false;

						// Each of the 4x4 cells holds two ints and a luminosity, then one line per
						// present layer in the fixed order objs, water, plants, trum, time; with
						// only water and time, a cell takes 5 lines and the chunk 80.
						for (int x = 0; x < 4; x++)
						{
							for (int y = 0; y < 4; y++)
							{
								chunk.chunk[x][y][0] = Integer.valueOf(br.readLine());
								chunk.chunk[x][y][1] = Integer.valueOf(br.readLine());
								chunk.chunk_luminosity[x][y] = Byte.valueOf(br.readLine());

								if (tem_objetos)
								{
									chunk.objs[x][y] = Integer.valueOf(br.readLine());
								}
								if (tem_agua)
								{
									final int agua = Integer.valueOf(br.readLine());
									chunk.water[x][y] = agua;

									if (OtherTipos.WATER_ESPECIAL_EMB(agua))
									{
										temAguaEmb = true;
									}
								}
								if (tem_plants)
								{
									chunk.plants[x][y] = Byte.valueOf(br.readLine());
								}
								if (tem_trum)
								{
									//valor lido e descartado
									Byte.valueOf(br.readLine());
								}
								if (tem_time)
								{
									chunk.time_aux[x][y] = Long.valueOf(br.readLine());
								}
							}
						}

						// The chunk is published to the global grid only after all its lines are
						// parsed.
						AllChunks.todoschunks[linha][coloca] = chunk;

						if (temAguaEmb) //verifica se tem agua embaixo se tiver cria esta agua
						{
							ClassContainer.cv.iniciaAguaEmb(chunk);
						}
					}

				}

				br.close();
				fr.close();
			}

			catch (final IOException e)
			{
				MLogger.println("ERROR READING CHUNK " + qual_grupo);
				return false;
			}

		}
		else
		{
			// A client never generates terrain; it asks for the file and reports failure, so the
			// group is not marked ready.
			if (MultiPlayer.ehCliente())
			{
				MLogger.println("NO RECEBEU AINDA " + qual_grupo + "..., esperando");
				MultiPlayer.askWorldFile(qual_grupo);
				return false;
			}
			else
			{
				MLogger.println("NO TEM " + qual_grupo + "..., recriando do zero");
				//gera um terreno e põe no matrix
				MatrixChunk[][] mat_main = null;
				// Calls on the same generator are serialized across loader threads.
				synchronized (gn)
				{
					mat_main = gn.createTerrain(qual_grupo, false, null);
				}

				for (int i = 0; i < ChunkValues.MCHUNKS; i++)
				{
					// Copies chunk references into columns comeco to comeco+CHUNKPERGRUPO-1 of
					// each row, so createTerrain has to return MCHUNKS rows of at least
					// CHUNKPERGRUPO entries.
					System.arraycopy(mat_main[i], 0, AllChunks.todoschunks[i], comeco, ChunkValues.CHUNKPERGRUPO);
				}

			}
		}
		return true;
	}


}
